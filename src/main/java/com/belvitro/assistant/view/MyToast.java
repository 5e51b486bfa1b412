/*
 * Toast with its own centred layout whose text sits in toastTv. Instances come only from the
 * static factories, and show skips a toast with empty text.
 */
package com.belvitro.assistant.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.brilatec.platform.R;
import com.belvitro.assistant.util.LogUtil;

public class MyToast extends Toast{
    private TextView textView;
    private View view;

    private MyToast(Context context) {
        super(context);
        view = LayoutInflater.from(context).inflate(R.layout.toast_mytoast, null);
        textView = (TextView) view.findViewById(R.id.toastTv);
        setGravity(Gravity.CENTER, 0, 0);
        setView(view);
    }

    /**
     * Logs each creation, then passes showTime to setDuration, so Toast.LENGTH_SHORT or
     * LENGTH_LONG are the expected values.
     */
    public static Toast createToast(Context context, CharSequence text, int showTime) {
        MyToast myToast = new MyToast(context);
        LogUtil.error("MyToast", "new MyToast!  " + myToast.toString());
        myToast.setDuration(showTime);
        myToast.textView.setText(text);
        return myToast;
    }

    public static Toast createToastFromResource(Context context, int resourceID, int showTime) {
        String text = context.getResources().getString(resourceID);
        Toast toast = createToast(context,text,showTime);
        return toast;
    }

    @Override
    public void show(){
        if(!textView.getText().toString().equals(""))
            super.show();
    }
}
