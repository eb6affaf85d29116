// Stand-in for TopOn's (AnyThink) DownloadWatcher (com.anythink.core.common.track).
package com.anythink.core.common.track;

public class DownloadWatcher {
}
