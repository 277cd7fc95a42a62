/*
 * Serializable user profile with identity, contact, region, login-link and registration fields,
 * each read and written through a plain accessor with no checks.
 */
package com.evdetra.audio.entity;

import java.io.Serializable;
import java.util.Date;

public class User implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * A boxed Long, so a user can have a null id, while areaid, cityid and provinceid are
	 * primitives that read 0 when unset.
	 */
	private Long id;
	private String tel;
	private String sinaUid;
	private String address;
	private String name;
	private String username;
	private long areaid; // 所在县区ID
	private long cityid; // 所在地市ID
	/**
	 * Stored and returned exactly as given; this class does no transformation of it.
	 */
	private String password;
	private String email;
	private long provinceid;// 所在省份ID
	/**
	 * Sex and status are longs with no constants defined here, so the valid codes come from
	 * elsewhere.
	 */
	private long sex; // 性别
	private long status; // 状态
	private String qqUid;
	private String userLogo;// 用户头像
	private String context; // 简介
	/**
	 * Boxed like id, so a user without an organisation can hold null, and unboxing that null into
	 * a long throws NullPointerException.
	 */
	private Long companyid; // 机构id
	/**
	 * java.util.Date is mutable and the getter returns the same instance, so changing the returned
	 * object changes this user's registration time.
	 */
	private Date addTime; // 注册时间
	private int age; // 年龄

	public Date getAddTime() {
		return addTime;
	}

	public String getAddress() {
		return address;
	}

	public int getAge() {
		return age;
	}

	public long getAreaid() {
		return areaid;
	}

	public long getCityid() {
		return cityid;
	}

	public Long getCompanyid() {
		return companyid;
	}

	public String getContext() {
		return context;
	}

	public String getEmail() {
		return email;
	}

	public Long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getPassword() {
		return password;
	}

	public long getProvinceid() {
		return provinceid;
	}

	public String getQqUid() {
		return qqUid;
	}

	public long getSex() {
		return sex;
	}

	public String getSinaUid() {
		return sinaUid;
	}

	public long getStatus() {
		return status;
	}

	public String getTel() {
		return tel;
	}
	/**
	 * Public field with no accessor, separate from userLogo and not set by any method in this
	 * class.
	 */
	public String userImg;
	public String getUserLogo() {
		return userLogo;
	}

	public String getUsername() {
		return username;
	}

	public void setAddTime(Date addTime) {
		this.addTime = addTime;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public void setAreaid(long areaid) {
		this.areaid = areaid;
	}

	public void setCityid(long cityid) {
		this.cityid = cityid;
	}

	public void setCompanyid(Long companyid) {
		this.companyid = companyid;
	}

	public void setContext(String context) {
		this.context = context;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setProvinceid(long provinceid) {
		this.provinceid = provinceid;
	}

	public void setQqUid(String qqUid) {
		this.qqUid = qqUid;
	}

	public void setSex(long sex) {
		this.sex = sex;
	}

	public void setSinaUid(String sinaUid) {
		this.sinaUid = sinaUid;
	}

	public void setStatus(long status) {
		this.status = status;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public void setUserLogo(String userLogo) {
		this.userLogo = userLogo;
	}

	public void setUsername(String username) {
		this.username = username;
	}

}
