/*
 * Groups child strings under a parent key, in insertion order and keeping duplicates, and returns
 * them as an array, optionally led by the placeholder "请选择".
 */
package com.beltavan.gofun.college;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParentChildBean {
	
	private Map parentMap = new HashMap();
	
	public void put(String parent,String child){
		if(parentMap.get(parent) == null){
			List childList = new ArrayList();
			childList.add(child);
			parentMap.put(parent, childList);
		}else{
			List childList = (List)parentMap.get(parent);
			childList.add(child);
		}
	}
	
	/**
	 * Returns null for an unknown parent. For example, children [A, B] give ["请选择", A, B] with
	 * hasSelect and [A, B] without it.
	 */
	public String[] getChilds(String location,boolean hasSelect){
		List childList = (List)parentMap.get(location);
		if(childList != null && childList.size() > 0){
			
			if(hasSelect){
				String[] childs = new String[childList.size()+1];
				childs[0] = "请选择";
				for(int i = 0;i<childList.size();i++){
					childs[i+1] = (String)childList.get(i);
				}
				return childs;
			}else{
				String[] childs = new String[childList.size()];
				
				for(int i = 0;i<childList.size();i++){
					childs[i] = (String)childList.get(i);
				}
				return childs;
			}

		}
		return null;
	}
	
	/**
	 * Defaults hasSelect to true, so the placeholder comes first.
	 */
	public String[] getChilds(String location){
		return getChilds(location,true);
	}
	
}
