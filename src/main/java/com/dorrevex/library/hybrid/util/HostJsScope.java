package com.dorrevex.library.hybrid.util;

/**
 * 网页可调用的Java函数集合的基类：子类中第一个参数为WebView的public static方法，
 * 由 {@link com.dorrevex.library.hybrid.safebridge.InjectedChromeClient} 注入网页（WebView由桥接提供）
 */
public class HostJsScope {
}
