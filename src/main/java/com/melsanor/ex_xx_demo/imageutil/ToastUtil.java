/*
 * Shows short, long or custom-duration toasts through one shared static Toast, so a new message
 * replaces the text of the toast already on screen. The first call creates that toast with its own
 * context and duration. Later calls change only the text, keeping the first duration and context.
 * cancelToast hides the shared toast. showFriendRequestToast works apart from it, building its own
 * centred toast from a custom layout on every call.
 */
package com.melsanor.ex_xx_demo.imageutil;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.brilatec.platform.R;

public class ToastUtil {

    /**
     * Created by whichever show method runs first and reused by all of them afterwards; null until
     * then.
     */
    private static Toast toast;

    /**
     * 显示短时间的Toast
     *
     * @param context Context
     * @param message String
     */
    public static void showToast(Context context, CharSequence message) {
        if (toast == null) {
            toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        } else {
            // Only the text changes here, so showLongToast called after showToast still uses
            // LENGTH_SHORT.
            toast.setText(message);
        }

        toast.show();
    }

    /**
     * 显示短时间的Toast
     *
     * @param context Context
     * @param message int
     */
    public static void showToast(Context context, int message) {
        if (toast == null) {
            toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        } else {
            // The int is passed to setText as a string resource id, as it is to makeText above.
            toast.setText(message);
        }

        toast.show();
    }

    /**
     * 显示长时间的Toast
     *
     * @param context Context
     * @param message String
     */
    public static void showLongToast(Context context, CharSequence message) {
        if (toast == null) {
            toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
        } else {
            toast.setText(message);
        }

        toast.show();
    }

    /**
     * 显示长时间的Toast
     *
     * @param context Context
     * @param message int
     */
    public static void showLongToast(Context context, int message) {
        if (toast == null) {
            toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
        } else {
            toast.setText(message);
        }

        toast.show();
    }

    /**
     * 显示自定义时间的Toast
     *
     * @param context Context
     * @param message String
     */
    public static void showToast(Context context, CharSequence message,
            int duration) {
        if (toast == null) {
            toast = Toast.makeText(context, message, duration);
        } else {
            toast.setText(message);
        }

        toast.show();
    }

    /**
     * 显示自定义时间的Toast
     *
     * @param context Context
     * @param message int
     */
    public static void showToast(Context context, int message, int duration) {
        if (toast == null) {
            toast = Toast.makeText(context, message, duration);
        } else {
            toast.setText(message);
        }

        toast.show();
    }

    /**
     * 隐藏Toast
     */
    public static void cancelToast() {
        // Before any show call there is nothing to hide, so this does nothing.
        if (toast != null) {
            toast.cancel();
        }
    }
    
    
    public static void showFriendRequestToast(Context mContext, String nick) {
	    Context context =  mContext;
		LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.custome_toast_layout, null);
        // The layout must hold a TextView with id textView1, or the cast or setText below fails.
        TextView mTextView =(TextView) view.findViewById(R.id.textView1);
        mTextView.setText("已向"+nick+"发送您的好友请求");
        // A local Toast, not the shared field, so cancelToast cannot hide it and each call shows
        // its own.
        Toast toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(view);
        toast.show();
	}

}
