/*
 * Holds 26 lists of City, one public field for each capital letter from A to Z, each with a getter
 * and a setter that only read or assign the reference. City, nested below, keeps four private
 * String fields behind plain accessors.
 */
package com.solnerio.apis.mllhome.bean;

import com.solnerio.apis.BaseBean;

import java.util.List;

public class CityListBean extends BaseBean{

	private static final long serialVersionUID = 1L;
	/**
	 * Each letter's list stays null until it is set, so code reading any of these fields must
	 * handle null as well as an empty list.
	 */
	public List<City> A;
	public List<City> B;
	public List<City> C;
	public List<City> D;
	public List<City> E;
	public List<City> F;
	public List<City> G;
	public List<City> H;
	public List<City> I;
	public List<City> J;
	public List<City> K;
	public List<City> L;
	public List<City> M;
	public List<City> N;
	public List<City> O;
	public List<City> P;
	public List<City> Q;
	public List<City> R;
	public List<City> S;
	public List<City> T;
	public List<City> U;
	public List<City> V;
	public List<City> W;
	public List<City> X;
	public List<City> Y;
	public List<City> Z;

	public List<City> getA() {
		return A;
	}

	/**
	 * Stores the caller's list itself, not a copy, so later changes to that list show through
	 * getA.
	 */
	public void setA(List<City> a) {
		A = a;
	}

	public List<City> getB() {
		return B;
	}

	public void setB(List<City> b) {
		B = b;
	}

	public List<City> getC() {
		return C;
	}

	public void setC(List<City> c) {
		C = c;
	}

	public List<City> getD() {
		return D;
	}

	public void setD(List<City> d) {
		D = d;
	}

	public List<City> getE() {
		return E;
	}

	public void setE(List<City> e) {
		E = e;
	}

	public List<City> getF() {
		return F;
	}

	public void setF(List<City> f) {
		F = f;
	}

	public List<City> getG() {
		return G;
	}

	public void setG(List<City> g) {
		G = g;
	}

	public List<City> getH() {
		return H;
	}

	public void setH(List<City> h) {
		H = h;
	}

	public List<City> getI() {
		return I;
	}

	public void setI(List<City> i) {
		I = i;
	}

	public List<City> getJ() {
		return J;
	}

	public void setJ(List<City> j) {
		J = j;
	}

	public List<City> getK() {
		return K;
	}

	public void setK(List<City> k) {
		K = k;
	}

	public List<City> getL() {
		return L;
	}

	public void setL(List<City> l) {
		L = l;
	}

	public List<City> getM() {
		return M;
	}

	public void setM(List<City> m) {
		M = m;
	}

	public List<City> getN() {
		return N;
	}

	public void setN(List<City> n) {
		N = n;
	}

	public List<City> getO() {
		return O;
	}

	public void setO(List<City> o) {
		O = o;
	}

	public List<City> getP() {
		return P;
	}

	public void setP(List<City> p) {
		P = p;
	}

	public List<City> getQ() {
		return Q;
	}

	public void setQ(List<City> q) {
		Q = q;
	}

	public List<City> getR() {
		return R;
	}

	public void setR(List<City> r) {
		R = r;
	}

	public List<City> getS() {
		return S;
	}

	public void setS(List<City> s) {
		S = s;
	}

	public List<City> getT() {
		return T;
	}

	public void setT(List<City> t) {
		T = t;
	}

	public List<City> getU() {
		return U;
	}

	public void setU(List<City> u) {
		U = u;
	}

	public List<City> getV() {
		return V;
	}

	public void setV(List<City> v) {
		V = v;
	}

	public List<City> getW() {
		return W;
	}

	public void setW(List<City> w) {
		W = w;
	}

	public List<City> getX() {
		return X;
	}

	public void setX(List<City> x) {
		X = x;
	}

	public List<City> getY() {
		return Y;
	}

	public void setY(List<City> y) {
		Y = y;
	}

	/**
	 * Z is the last of the 26 pairs; there is no map, so a key outside A to Z would need a new
	 * field.
	 */
	public List<City> getZ() {
		return Z;
	}

	public void setZ(List<City> z) {
		Z = z;
	}

	
	/**
	 * This is a static nested class, so it can be created without a CityListBean instance; its
	 * fields are private, unlike those of HotCityListBean, and can be reached only through the
	 * accessors below.
	 */
	public static class City extends BaseBean {

		private static final long serialVersionUID = 1L;
		/**
		 * All four fields start as null, and the setters accept any value, including null, without
		 * checks.
		 */
		private String i;
		private String n;
		private String p;
		private String v;
		
		/**
		 * The accessors appear in the order v, p, n, i, the reverse of the field declarations;
		 * each is a plain read or write.
		 */
		public String getV() {
			return v;
		}

		public void setV(String v) {
			this.v = v;
		}

		public String getP() {
			return p;
		}

		public void setP(String p) {
			this.p = p;
		}

		public String getN() {
			return n;
		}

		public void setN(String n) {
			this.n = n;
		}

		public String getI() {
			return i;
		}

		public void setI(String i) {
			this.i = i;
		}
	}
}
