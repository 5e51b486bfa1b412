/*
 * Shows the award popup layout as a fragment-managed dialog. onCreate picks a frameless style, and
 * onCreateDialog then inflates and scales the layout, wires its award button to dismiss, and
 * places the view into an AlertDialog with zero padding.
 */
package com.belvitro.assistant.laboratory;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;

import com.brilatec.platform.R;
import com.belvitro.assistant.util.ViewScaleHelper;

public class AlertDialogFragment extends DialogFragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NO_FRAME, R.style.fragment_dialog_style);
	}
	
	@Override
	@SuppressLint("InflateParams") public Dialog onCreateDialog(Bundle savedInstanceState) {
		
		final Context mContext = getActivity();
		
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mContext, R.style.fragment_dialog_style);
		
		View view = LayoutInflater.from(mContext).inflate(R.layout.popupwindow_elimination_award, null);
	     
	    ViewScaleHelper.scaleViewTreeAndFont(mContext.getResources(), view);
	     
	    ImageButton btn = (ImageButton) view.findViewById(R.id.getAwardBtn);
	     // Calling the fragment's dismiss, rather than the dialog's, also removes the fragment
	     // from its manager.
	     btn.setOnClickListener(new View.OnClickListener() {
			
					@Override
					public void onClick(View v) {
						dismiss();
					}
				});
		
		
		AlertDialog dialog =  dialogBuilder.create();
		
		dialog.setView(view, 0, 0, 0, 0);
		
		 // Taps outside do not close the dialog, so the award button is the touch path for closing
		 // it.
		 dialog.setCanceledOnTouchOutside(false);
		
		return dialog;
	}
	
	
}
