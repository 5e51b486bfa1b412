/*
 * Credits a purchased recharge item to the current user's balances, choosing gold or gift vouchers
 * by sellType and applying the positive bonus fields, then saves the user and broadcasts a
 * refresh.
 */
package com.belvitro.assistant.util;

import com.belvitro.assistant.model.GetRechargeGoods;
import com.belvitro.assistant.model.MyUserInfo;

public class RechargeGoodsUtil {

    public static void applyGoods(GetRechargeGoods.DATA dt) {
        MyUserInfo mui = MyUserInfo._currentUser;
        // A sellType other than 0 or 1 credits nothing from sellCount, though positive bonus
        // fields below still apply.
        if (dt.sellType == 0) {
            // 金币
            mui.gold = MyUserInfo._currentUser.gold + dt.sellCount;
            mui.gold = MyUserInfo._currentUser.gold + dt.sellCount;
        } else if (dt.sellType == 1) {
            mui.giftVoucher = MyUserInfo._currentUser.giftVoucher + dt.sellCount;
            mui.giftVoucher = MyUserInfo._currentUser.giftVoucher + dt.sellCount;
        }
        if (dt.presentGold > 0) {
            mui.gold = MyUserInfo._currentUser.gold + dt.presentGold;
            mui.gold = MyUserInfo._currentUser.gold + dt.presentGold;
        }
        if (dt.presentGfitVoucher > 0) {
            mui.giftVoucher = MyUserInfo._currentUser.giftVoucher + dt.presentGfitVoucher;
            mui.giftVoucher = MyUserInfo._currentUser.giftVoucher + dt.presentGfitVoucher;
        }
        if (dt.presentPkGift > 0) {
            mui.pkGift = MyUserInfo._currentUser.pkGift + dt.presentPkGift;
            mui.pkGift = MyUserInfo._currentUser.pkGift + dt.presentPkGift;
        }
        // Every path reaches this call, so a null MyUserInfo._currentUser always ends in
        // NullPointerException.
        mui.SaveToPerference();
        UserInfoReceiver.sendRefresh();
    }
}
