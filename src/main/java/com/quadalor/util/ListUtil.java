/*
 * Two helpers for a list screen: a random pick of up to three distinct indexes, and a ListView
 * resize handed to KcCommStaticFunction.
 */
package com.quadalor.util;

import android.widget.ListView;

import com.jalveto.commonlyused.KcCommStaticFunction;

import java.util.ArrayList;
import java.util.Collections;

/**
 * List helpers of the red packet share screen.
 */
public class ListUtil {
	/** Three different indexes from 0 to maxIndex, chosen at random (fewer when there are fewer). */
	public static int[] pickIndexes(int maxIndex) {
		ArrayList<Integer> all = new ArrayList<Integer>();
		for (int i = 0; i <= maxIndex; i++) {
			all.add(i);
		}
		// Shuffling all of 0..maxIndex and taking the front keeps the picks distinct; e.g.
		// maxIndex 1 gives two indexes, and a negative maxIndex gives an empty array.
		Collections.shuffle(all);
		int[] picked = new int[Math.min(3, all.size())];
		for (int i = 0; i < picked.length; i++) {
			picked[i] = all.get(i);
		}
		return picked;
	}

	/** Makes the list as tall as all its rows. */
	public static void setListViewHeight(ListView listView) {
		KcCommStaticFunction.setListViewHeightBasedOnChildren(listView);
	}
}
