package com.zalveno.zz16yy.expert.model;

import com.zalveno.zz16yy.register.model.Section;

/**
 * 专家：与挂号的医生同样的字段（姓名、职称、科室、头像、简介）
 */
public class Expert extends Section {

	private static final long serialVersionUID = 1L;
}
