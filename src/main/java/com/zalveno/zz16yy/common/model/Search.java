/*
 * Keyword lookup over items indexed three ways, by full pinyin, by pinyin initials and by the
 * original Chinese text, each in its own map. search scans the initials map, then full pinyin,
 * then the characters, and returns matches in that order with duplicates dropped.
 */
package com.zalveno.zz16yy.common.model;

import com.zalveno.zz16yy.common.util.PinYin;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class Search<T> {

	private Map<String, T> fullPy;
	private Map<String, T> firstPy;
	private Map<String, T> hanzi;

	public Search() {
		super();
		// By key identity: names sharing a pinyin, initials or characters (赵明, 周敏: zm) each keep their entry.
		this.fullPy = new IdentityHashMap<String, T>();
		this.firstPy = new IdentityHashMap<String, T>();
		this.hanzi = new IdentityHashMap<String, T>();
	}
	
	public void putFullPy(String hz, T t){
		fullPy.put(PinYin.getFullPinYin(hz), t);
	}
	
	public void putFirstPy(String hz, T t){
		firstPy.put(PinYin.getFirstPinYin(hz), t);
	}
	
	public void putHanzi(String hz, T t){
		hanzi.put(hz, t);
	}

	public Map<String, T> getFullPy() {
		return fullPy;
	}

	public Map<String, T> getFirstPy() {
		return firstPy;
	}

	public Map<String, T> getHanzi() {
		return hanzi;
	}

	/**
	 * Matching is case-sensitive substring containment on keys; an empty keyword matches every
	 * key, and a null keyword throws once any map has an entry. Duplicate removal uses
	 * List.contains, a linear scan by equals.
	 */
	public List<T> search(String keyWord) {
		Set<Entry<String, T>> set = firstPy.entrySet();
		List<T> list = new ArrayList<T>();
		for (Entry<String, T> entry : set) {
			if (entry.getKey().contains(keyWord)) {
				if (!list.contains(entry.getValue())) {
					list.add(entry.getValue());
				}
			}
		}
		set = fullPy.entrySet();
		for (Entry<String, T> entry : set) {
			if (entry.getKey().contains(keyWord)) {
				if (!list.contains(entry.getValue())) {
					list.add(entry.getValue());
				}
			}
		}
		set = hanzi.entrySet();
		for (Entry<String, T> entry : set) {
			if (entry.getKey().contains(keyWord)) {
				if (!list.contains(entry.getValue())) {
					list.add(entry.getValue());
				}
			}
		}
		return list;
	}
}
