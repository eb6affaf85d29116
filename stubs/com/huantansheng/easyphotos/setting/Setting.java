// Stand-in for EasyPhotos (com.github.HuanTanSheng:EasyPhotos): the options of the next AlbumBuilder start.
package com.huantansheng.easyphotos.setting;

import com.huantansheng.easyphotos.engine.ImageEngine;

/**
 * The stand-in picks with the system gallery and camera, which have no own album screen: of these options only
 * count (more than 1 allows several pictures) and fileProviderAuthority (where the camera writes) take effect.
 */
public class Setting {
    public static int count = 1;
    public static boolean complexSelector;
    public static boolean useWidth;
    public static boolean showOriginalMenu;
    public static boolean originalMenuUsable;
    public static String originalMenuUnusableHint;
    public static boolean selectedOriginal;
    public static boolean showPuzzleMenu;
    public static boolean showCleanMenu;
    public static String fileProviderAuthority;
    public static ImageEngine imageEngine;
}
