// Stand-in for TopOn's (AnyThink) DownloadConfig (com.anythink.china.common.download).
package com.anythink.china.common.download;

public class DownloadConfig {
}
