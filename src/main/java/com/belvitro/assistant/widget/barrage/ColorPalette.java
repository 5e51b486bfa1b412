/*
 * Eagerly built singleton mapping keys 0..9 to ten color resources, read through the application
 * context when the class loads. It extends SparseIntArray, but every overridden method forwards to
 * the private colors array, so reads and writes through these methods act on that inner copy.
 */
package com.belvitro.assistant.widget.barrage;

import android.content.Context;
import android.util.SparseIntArray;

import com.brilatec.platform.R;
import com.belvitro.assistant.application.MyApplication;

/**
 * A color palette.
 * 
 * 
 */
public class ColorPalette extends SparseIntArray {

	/**
	 * Class loading runs loadColors, so MyApplication.instance must already be set before anything
	 * touches ColorPalette.
	 */
	private static ColorPalette INSTANCE = new ColorPalette();

	public static ColorPalette getInstance() {
		return INSTANCE;
	}

	private SparseIntArray colors;

	private ColorPalette() {
		colors = new SparseIntArray();
		loadColors();
	}

	private void loadColors() {
			Context mContext = MyApplication.instance.getApplicationContext();
		colors.put(1, mContext.getResources().getColor(R.color.c1));
		colors.put(2, mContext.getResources().getColor(R.color.c2));
		colors.put(3, mContext.getResources().getColor(R.color.c3));
		colors.put(4, mContext.getResources().getColor(R.color.c4));
		colors.put(5, mContext.getResources().getColor(R.color.c5));
		colors.put(6,mContext.getResources().getColor(R.color.c6));
		colors.put(7, mContext.getResources().getColor(R.color.c7));
		colors.put(8, mContext.getResources().getColor(R.color.c8));
		colors.put(9, mContext.getResources().getColor(R.color.c9));
		// Key 0 takes c10, so random.nextInt(10) in BarrageItem covers every entry.
		colors.put(0, mContext.getResources().getColor(R.color.c10));
	}

	@Override
	public int get(int key) {
		// A key with no entry returns 0, the SparseIntArray default.
		return colors.get(key);
	}

	@Override
	public void put(int key, int value) {
		colors.put(key, value);
	}

	@Override
	public SparseIntArray clone() {
		// Returns a copy of the inner array as a plain SparseIntArray, not a ColorPalette.
		return colors.clone();
	}

	@Override
	public void delete(int key) {
		colors.delete(key);
	}

	@Override
	public void removeAt(int index) {
		colors.removeAt(index);
	}

	@Override
	public int size() {
		return colors.size();
	}

	@Override
	public int keyAt(int index) {

		return colors.keyAt(index);
	}

	@Override
	public int valueAt(int index) {

		return colors.valueAt(index);
	}

	@Override
	public int indexOfKey(int key) {

		return colors.indexOfKey(key);
	}

	@Override
	public void clear() {
		colors.clear();
	}

	@Override
	public void append(int key, int value) {
		colors.append(key, value);
	}

	@Override
	public String toString() {

		return colors.toString();
	}

}
