package com.belvitro.assistant.laboratory;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.brilatec.platform.R;
import com.belvitro.assistant.util.ViewScaleHelper;

/**
 * 与 AlertDialogFragment 显示同一内容，但对话框的内容由 onCreateView 给出。
 */
public class CustomViewDialogFragment extends DialogFragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NO_FRAME, R.style.fragment_dialog_style);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.popupwindow_elimination_award, container, false);

		ViewScaleHelper.scaleViewTreeAndFont(getActivity().getResources(), view);

		ImageButton btn = (ImageButton) view.findViewById(R.id.getAwardBtn);
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		getDialog().setCanceledOnTouchOutside(false);

		return view;
	}
}
