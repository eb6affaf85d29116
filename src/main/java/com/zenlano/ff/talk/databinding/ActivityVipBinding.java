/*
 * Exposes the id-bearing views of one activity layout as typed, final public fields, so screen
 * code reaches them without findViewById lookups. An instance comes from one of two paths: an
 * inflate overload, which inflates the layout, or bind, which wraps an already inflated root. Both
 * paths hand one fixed layout resource id to the data binding base class. The library then
 * constructs the concrete subclass, which locates each view and passes it to the constructor here,
 * where every field is assigned exactly once.
 */
package com.zenlano.ff.talk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlano.ff.talk.widget.ViewPagerForScrollView;
import com.noober.background.view.BLConstraintLayout;
import com.noober.background.view.BLImageView;
import com.noober.background.view.BLLinearLayout;
import com.noober.background.view.BLTextView;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Abstract, so instances only come through a subclass that finds the views; this class fixes the
 * field names and types that callers compile against.
 */
public abstract class ActivityVipBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivAlipay;

  @NonNull
  public final ImageView ivAlipayCycle;

  @NonNull
  public final ImageView ivBack;

  /**
   * ivHead1 to ivHead4 are four separate fields with no array over them, so code that fills them
   * must address each one by name.
   */
  @NonNull
  public final BLImageView ivHead1;

  @NonNull
  public final BLImageView ivHead2;

  @NonNull
  public final BLImageView ivHead3;

  @NonNull
  public final BLImageView ivHead4;

  /**
   * The selection markers ivSelectAlipay, ivSelectCycle and ivSelectWechatPay pair by name with
   * the row containers rlAlipay, rlAlipayCycle and rlWechatPay; marking one as chosen is left to
   * the caller, since this class only holds references.
   */
  @NonNull
  public final BLImageView ivSelectAlipay;

  @NonNull
  public final BLImageView ivSelectCycle;

  @NonNull
  public final BLImageView ivSelectWechatPay;

  @NonNull
  public final ImageView ivWechatPay;

  @NonNull
  public final BLLinearLayout layoutHalfAYear;

  @NonNull
  public final BLLinearLayout layoutLifelong;

  @NonNull
  public final LinearLayout layoutNotLifelongOpen;

  @NonNull
  public final LinearLayout layoutPay;

  @NonNull
  public final BLLinearLayout layoutQuarter;

  @NonNull
  public final BLConstraintLayout layoutShow;

  @NonNull
  public final BLLinearLayout llCycleCancel;

  @NonNull
  public final LinearLayout llCycleVip;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final LinearLayout rlAlipay;

  @NonNull
  public final LinearLayout rlAlipayCycle;

  @NonNull
  public final LinearLayout rlWechatPay;

  @NonNull
  public final RecyclerView rvNotices;

  @NonNull
  public final Space spaceLifelong;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView tvCycleAgreement;

  @NonNull
  public final BLTextView tvOpenVip;

  /**
   * Plan views come in sets numbered 0, 1 and 2, and the suffix is the only link between a plan's
   * name, present price, original price and saving texts. Updating one plan therefore means using
   * the same digit on tvVipName, tvPresentPrice, tvOriginalPrice, tvSaveMoney and
   * tvSelectedSaveMoney.
   */
  @NonNull
  public final TextView tvOriginalPrice0;

  @NonNull
  public final TextView tvOriginalPrice1;

  @NonNull
  public final TextView tvOriginalPrice2;

  @NonNull
  public final TextView tvPresentPrice0;

  @NonNull
  public final TextView tvPresentPrice1;

  @NonNull
  public final TextView tvPresentPrice2;

  @NonNull
  public final TextView tvPrivilege;

  @NonNull
  public final TextView tvSaveMoney0;

  @NonNull
  public final TextView tvSaveMoney1;

  @NonNull
  public final TextView tvSaveMoney2;

  /**
   * The selected-saving views are BLTextView while tvSaveMoney0 to 2 are plain TextView, so each
   * plan holds two distinct saving views.
   */
  @NonNull
  public final BLTextView tvSelectedSaveMoney0;

  @NonNull
  public final BLTextView tvSelectedSaveMoney1;

  @NonNull
  public final BLTextView tvSelectedSaveMoney2;

  @NonNull
  public final BLTextView tvTh;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVipAgreement;

  @NonNull
  public final TextView tvVipName0;

  @NonNull
  public final TextView tvVipName1;

  @NonNull
  public final TextView tvVipName2;

  @NonNull
  public final ViewPagerForScrollView viewPager;

  /**
   * Stores each view the subclass passes in. Arguments are matched only by position, so the
   * subclass's super call must follow this exact parameter order; swapping two same-typed views,
   * such as two TextViews, still compiles but points the fields at the wrong views.
   * _localFieldCount goes to the base class as the number of observable fields it tracks.
   */
  public ActivityVipBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivAlipay, ImageView ivAlipayCycle, ImageView ivBack, BLImageView ivHead1,
      BLImageView ivHead2, BLImageView ivHead3, BLImageView ivHead4, BLImageView ivSelectAlipay,
      BLImageView ivSelectCycle, BLImageView ivSelectWechatPay, ImageView ivWechatPay,
      BLLinearLayout layoutHalfAYear, BLLinearLayout layoutLifelong,
      LinearLayout layoutNotLifelongOpen, LinearLayout layoutPay, BLLinearLayout layoutQuarter,
      BLConstraintLayout layoutShow, BLLinearLayout llCycleCancel, LinearLayout llCycleVip,
      MagicIndicator magicIndicator, LinearLayout rlAlipay, LinearLayout rlAlipayCycle,
      LinearLayout rlWechatPay, RecyclerView rvNotices, Space spaceLifelong, TextView text,
      TextView tvCycleAgreement, BLTextView tvOpenVip, TextView tvOriginalPrice0,
      TextView tvOriginalPrice1, TextView tvOriginalPrice2, TextView tvPresentPrice0,
      TextView tvPresentPrice1, TextView tvPresentPrice2, TextView tvPrivilege,
      TextView tvSaveMoney0, TextView tvSaveMoney1, TextView tvSaveMoney2,
      BLTextView tvSelectedSaveMoney0, BLTextView tvSelectedSaveMoney1,
      BLTextView tvSelectedSaveMoney2, BLTextView tvTh, TextView tvTime, TextView tvTitle,
      TextView tvVipAgreement, TextView tvVipName0, TextView tvVipName1, TextView tvVipName2,
      ViewPagerForScrollView viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAlipay = ivAlipay;
    this.ivAlipayCycle = ivAlipayCycle;
    this.ivBack = ivBack;
    this.ivHead1 = ivHead1;
    this.ivHead2 = ivHead2;
    this.ivHead3 = ivHead3;
    this.ivHead4 = ivHead4;
    this.ivSelectAlipay = ivSelectAlipay;
    this.ivSelectCycle = ivSelectCycle;
    this.ivSelectWechatPay = ivSelectWechatPay;
    this.ivWechatPay = ivWechatPay;
    this.layoutHalfAYear = layoutHalfAYear;
    this.layoutLifelong = layoutLifelong;
    this.layoutNotLifelongOpen = layoutNotLifelongOpen;
    this.layoutPay = layoutPay;
    this.layoutQuarter = layoutQuarter;
    this.layoutShow = layoutShow;
    this.llCycleCancel = llCycleCancel;
    this.llCycleVip = llCycleVip;
    this.magicIndicator = magicIndicator;
    this.rlAlipay = rlAlipay;
    this.rlAlipayCycle = rlAlipayCycle;
    this.rlWechatPay = rlWechatPay;
    this.rvNotices = rvNotices;
    this.spaceLifelong = spaceLifelong;
    this.text = text;
    this.tvCycleAgreement = tvCycleAgreement;
    this.tvOpenVip = tvOpenVip;
    this.tvOriginalPrice0 = tvOriginalPrice0;
    this.tvOriginalPrice1 = tvOriginalPrice1;
    this.tvOriginalPrice2 = tvOriginalPrice2;
    this.tvPresentPrice0 = tvPresentPrice0;
    this.tvPresentPrice1 = tvPresentPrice1;
    this.tvPresentPrice2 = tvPresentPrice2;
    this.tvPrivilege = tvPrivilege;
    this.tvSaveMoney0 = tvSaveMoney0;
    this.tvSaveMoney1 = tvSaveMoney1;
    this.tvSaveMoney2 = tvSaveMoney2;
    this.tvSelectedSaveMoney0 = tvSelectedSaveMoney0;
    this.tvSelectedSaveMoney1 = tvSelectedSaveMoney1;
    this.tvSelectedSaveMoney2 = tvSelectedSaveMoney2;
    this.tvTh = tvTh;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.tvVipAgreement = tvVipAgreement;
    this.tvVipName0 = tvVipName0;
    this.tvVipName1 = tvVipName1;
    this.tvVipName2 = tvVipName2;
    this.viewPager = viewPager;
  }

  /**
   * Uses the default binding component; parent supplies layout parameters for the root and, when
   * attachToParent is true, also receives it, as with LayoutInflater.
   */
  @NonNull
  public static ActivityVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Explicit-component form of the call above; it passes the fixed layout resource id so the base
   * class knows which layout to inflate and which binding to build.
   */
  @Deprecated
  @NonNull
  public static ActivityVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ActivityVipBinding>inflateInternal(inflater, 2131492917, parent, attachToParent, component);
  }

  /**
   * Inflates with no parent, so the root is attached nowhere and its layout_ attributes produce no
   * layout parameters until it is added to a parent.
   */
  @NonNull
  public static ActivityVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Explicit-component form of the no-parent call; it passes null and false for parent and
   * attachToParent.
   */
  @Deprecated
  @NonNull
  public static ActivityVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityVipBinding>inflateInternal(inflater, 2131492917, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout, using the default component.
   */
  public static ActivityVipBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The base bind call works from the layout id and returns the general binding type, so the cast
   * relies on view being the root of this same layout.
   */
  @Deprecated
  public static ActivityVipBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityVipBinding)bind(component, view, 2131492917);
  }
}
