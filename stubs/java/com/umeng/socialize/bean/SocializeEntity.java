/*
 * Stand-in for the Umeng social SDK's SocializeEntity (com.umeng.socialize.bean), which no registry
 * serves: the public name of the share entity the listeners are given. Its state lives in the
 * obfuscated twin bean.m, which extends it.
 */
package com.umeng.socialize.bean;

public class SocializeEntity {
}
