package com.melsanor.ex_xx_demo.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melsanor.ex_xx_demo.bean.GroupComparator;
import com.melsanor.ex_xx_demo.bean.RosterEntry2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/**
 * The friend lists (FriendRosterAdapter, PkAddFriendActivity) group each friend under the first
 * letter of the name's pinyin, "#" when it is not A-Z, sort with GroupComparator and search by
 * pinyin prefix.
 */
public class PinyinSortTest {

	private final PinyinConverter converter = PinyinConverter.getInstance();

	@Test
	public void friendsSortByPinyinInitial() {
		assertEquals("zhangsan", converter.toPinyin("张三"));
		assertEquals("lvbu2", converter.toPinyin("吕布2"));

		List<RosterEntry2> friends = new ArrayList<RosterEntry2>();
		for (String name : new String[] { "张三", "Bob", "123", "阿里", "李四", "_x", "王五" }) {
			RosterEntry2 friend = new RosterEntry2(null, name, null, null, name, name, true);
			// the header rule of both lists
			String sortString = converter.toPinyin(name).substring(0, 1).toUpperCase();
			friend.setHeader(sortString.matches("[A-Z]") ? sortString : "#");
			friends.add(friend);
		}
		Collections.sort(friends, new GroupComparator());

		StringBuilder order = new StringBuilder();
		for (RosterEntry2 friend : friends) {
			order.append(friend.getHeader()).append(friend.getAlias()).append(' ');
		}
		String sorted = order.toString();
		assertTrue(sorted, sorted.startsWith("A阿里 BBob L李四 W王五 Z张三 "));
		assertTrue(sorted, sorted.endsWith("#123 #_x ") || sorted.endsWith("#_x #123 "));

		// FriendRosterAdapter.filterRosters: "zh" finds 张三 by its pinyin
		assertTrue(converter.toPinyin("张三").startsWith("zh"));
	}
}
