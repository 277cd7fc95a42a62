/*
 * Orders sort models by sort letter, putting "@" ahead of every other letter and "#" after every
 * other letter, with plain string order for the rest.
 */
package com.evdetra.audio.sortlistview;

import java.util.Comparator;

@SuppressWarnings("rawtypes")
public class SortModelComparator implements Comparator {

	public int compareSortModels(SortModel model1, SortModel model2) {
		// 这里主要是用来对ListView里面的数据根据ABCDEFG...来排序
		if (model1.getSortLetter().equals(model2.getSortLetter())) {
			return 0;
		} else if (model1.getSortLetter().equals("@")
				|| model2.getSortLetter().equals("#")) {
			return -1;
		} else if (model1.getSortLetter().equals("#")
				|| model2.getSortLetter().equals("@")) {
			return 1;
		} else {
			return model1.getSortLetter().compareTo(model2.getSortLetter());
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	public int compare(Object lhs, Object rhs) {
		return compareSortModels((SortModel) lhs, (SortModel) rhs);
	}
}
