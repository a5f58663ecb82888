package com.zalveno.zz16yy.expert.model;

/**
 * 专家列表缓存的键（类名）
 */
public class Depts {
}
