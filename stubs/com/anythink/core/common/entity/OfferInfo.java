// Stand-in for TopOn's (AnyThink) OfferInfo (com.anythink.core.common.entity).
package com.anythink.core.common.entity;

public class OfferInfo {
}
