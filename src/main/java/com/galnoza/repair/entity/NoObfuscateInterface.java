package com.galnoza.repair.entity;

/**
 * 混淆代码时不需要混淆的java文件实现该接口<br/>
 *
 */
public interface NoObfuscateInterface {
}
