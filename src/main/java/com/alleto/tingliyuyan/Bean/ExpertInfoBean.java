package com.alleto.tingliyuyan.Bean;

/**
 * 专家信息
 */
public class ExpertInfoBean {
}
