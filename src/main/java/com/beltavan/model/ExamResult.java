/*
 * Serializable value object with seven upper-case String fields plus a favouriteId String, each
 * with a getter and setter that store and return the value unchanged.
 */
package com.beltavan.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so serialization derives one from the class shape, and adding,
 * removing or renaming fields stops earlier serialized instances from being read back.
 */
public class ExamResult implements Serializable {
	private String ZKZH;
	private String XM;
	private String KMMC;
	private String KMDM;
	private String CJ;
	private String CSNY;
	private String DJ;
	private String favouriteId;
	public String getZKZH() {
		return ZKZH;
	}
	public void setZKZH(String zKZH) {
		ZKZH = zKZH;
	}
	public String getXM() {
		return XM;
	}
	public void setXM(String xM) {
		XM = xM;
	}
	public String getKMMC() {
		return KMMC;
	}
	public void setKMMC(String kMMC) {
		KMMC = kMMC;
	}
	public String getKMDM() {
		return KMDM;
	}
	public void setKMDM(String kMDM) {
		KMDM = kMDM;
	}
	public String getCJ() {
		return CJ;
	}
	public void setCJ(String cJ) {
		CJ = cJ;
	}
	public String getCSNY() {
		return CSNY;
	}
	public void setCSNY(String cSNY) {
		CSNY = cSNY;
	}
	public String getDJ() {
		return DJ;
	}
	public void setDJ(String dj) {
		this.DJ = dj;
	}
	public String getFavouriteId() {
		return favouriteId;
	}
	public void setFavouriteId(String favouriteId) {
		this.favouriteId = favouriteId;
	}
	
}
