package com.zalveno.zz16yy.dept.model;

import com.zalveno.zz16yy.common.model.BaseParam;

/**
 * 科室详情请求参数（id）
 */
public class UrlParam extends BaseParam {
}
