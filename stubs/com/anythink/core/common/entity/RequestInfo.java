// Stand-in for TopOn's (AnyThink) RequestInfo (com.anythink.core.common.entity).
package com.anythink.core.common.entity;

public class RequestInfo {
}
