package com.umeng.socialize.bean;

/**
 * Stand-in for Umeng social: the shared item a share result refers to (no share service here).
 */
public class SocializeEntity {
}
