/*
 * Builds busy dialogs with a spinning progress bar and optional text, all from the
 * alertdialog_busyview layout in BusyViewStyle. Each show variant shows the dialog, sets its
 * content, sizes the bar from the busy drawable and starts the rotate animation; the text helpers
 * then fill txtbusy. A touch outside never dismisses it, while a back-key cancel still reaches the
 * listener when one is given.
 */
package com.belvitro.assistant.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brilatec.platform.R;
import com.belvitro.assistant.util.ViewScaleHelper;

/**
 * 显示系统等待框
 */
public class BusyDialogs {

    public static final String BUSY_MESSAGE = "玩命加载中";

    public static Dialog showBusy( Context ctx ){
        return showBusy(ctx, null);
    }

    public static Dialog showBusy( Context ctx, DialogInterface.OnCancelListener oncancel){
        Dialog dlg = new Dialog( ctx, R.style.BusyViewStyle );
        if( oncancel != null )
            dlg.setOnCancelListener(oncancel);
        // show runs before setContentView here, and findViewById can only find progbusy once the
        // content is set.
        dlg.show();
        dlg.getWindow().setContentView(R.layout.alertdialog_busyview);
        ProgressBar prg = (ProgressBar)dlg.findViewById(R.id.progbusy);
        ViewScaleHelper.setViewSizeFromResource(ctx.getResources(), prg, R.drawable.busy);
        prg.startAnimation(AnimationUtils.loadAnimation(ctx, R.anim.busyview_rotate));
        dlg.setCanceledOnTouchOutside(false);
        return dlg;
    }

    public static Dialog showBusyWithText( Context ctx, String text, DialogInterface.OnCancelListener oncancel){
        Dialog dlg = new Dialog( ctx, R.style.BusyViewStyle );
        if(oncancel != null)
            dlg.setOnCancelListener(oncancel);
        dlg.show();
        dlg.getWindow().setContentView(R.layout.alertdialog_busyview);
        ProgressBar prg = (ProgressBar)dlg.findViewById(R.id.progbusy);
        ViewScaleHelper.setViewSizeFromResource(ctx.getResources(), prg, R.drawable.busy);
        prg.startAnimation(AnimationUtils.loadAnimation(ctx, R.anim.busyview_rotate));
        dlg.setCanceledOnTouchOutside(false);
        TextView txtbusy = (TextView) dlg.findViewById(R.id.txtbusy);
        txtbusy.setText(text);
        return dlg;
    }

    /**
     * Same result as the three-argument form without a cancel listener, built from showBusy plus
     * setBusyText.
     */
    public static Dialog showBusyWithText( Context ctx, String text){
        Dialog dlg = showBusy(ctx);
        setBusyText(dlg, text);
        return dlg;
    }

    /**
     * The dialog's content must hold txtbusy; otherwise findViewById returns null and setText
     * throws.
     */
    public static void setBusyText( Dialog dlg, String text) {
        TextView txtbusy = (TextView) dlg.findViewById(R.id.txtbusy);
        txtbusy.setText(text);
    }

    /**
     * Repeats the spinner setup for a dialog whose content was set elsewhere, so that content must
     * already hold progbusy.
     */
    public static void setupBusyView( Dialog dlg ) {
        ProgressBar prg = (ProgressBar)dlg.findViewById(R.id.progbusy);
        ViewScaleHelper.setViewSizeFromResource(dlg.getContext().getResources(), prg, R.drawable.busy);
        prg.startAnimation(AnimationUtils.loadAnimation(dlg.getContext(), R.anim.busyview_rotate));
        dlg.setCanceledOnTouchOutside(false);
    }

}
