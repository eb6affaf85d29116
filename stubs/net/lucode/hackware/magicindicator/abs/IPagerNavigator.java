// Stand-in for MagicIndicator (com.github.hackware1993:MagicIndicator): what a MagicIndicator hosts.
package net.lucode.hackware.magicindicator.abs;

/**
 * Declares no notifyDataSetChanged or onDetachFromMagicIndicator, unlike the library's interface.
 */
public interface IPagerNavigator {

    void onAttachToMagicIndicator();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
