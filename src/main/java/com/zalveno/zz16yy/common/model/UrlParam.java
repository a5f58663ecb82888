package com.zalveno.zz16yy.common.model;

/** Parameters of the token-only requests. */
public class UrlParam extends BaseParam {
}
