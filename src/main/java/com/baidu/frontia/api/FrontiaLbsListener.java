/*
 * Declares no members, so it places no requirement on an implementer.
 */
package com.baidu.frontia.api;

public interface FrontiaLbsListener {
}
