/*
 * Carries one reservation record as plain strings. It holds order and clinic numbers, doctor,
 * department and hospital names, clinic, registration, fetch and quit times, payment amounts, and
 * the quit, fetched and unpaid flags, plus a nested RegFrom. There is no logic here, only a getter
 * and setter per field. ReservationListAdapter reads the name, department, SN, clinic time, clinic
 * SN, avatar, IsQuit and IsFetched values to fill each row.
 */
package com.zalveno.zz16yy.reservation.model;

public class Reservation
{
	/**
	 * Shown after the "预约订单：" label in the list row.
	 */
	private String SN;
	/**
	 * Shown after the "就诊序号：" label in the list row.
	 */
	private String clinicSN;
	private String doctorName;
	/**
	 * Kept as text and displayed unchanged, so no date parsing happens in this class.
	 */
	private String clinicDateTime;
	/**
	 * The field shares its name with the RegFrom class. In a type position the name still means
	 * the class, while inside methods a bare RegFrom refers to this field.
	 */
	private RegFrom RegFrom;
	private String isUnPayed;
	private String avatar;
	private String HospName;
	private String departName;
	/**
	 * Amounts are held as strings, so any arithmetic needs the caller to parse them first.
	 */
	private String InsurePay;
	private String SelfPay;
	/**
	 * The adapter compares this to "0". Any other value, including null, puts a row in its fetched
	 * branch.
	 */
	private String IsFetched;
	private String FetchDateTime;
	/**
	 * The adapter treats "1" as cancelled, and "0" together with IsFetched "0" as the active
	 * state.
	 */
	private String IsQuit;
	private String QuitTime;
    private String unpayedFee;
    private String regDateTime;
    
    public String getRegDateTime()
    {
        return regDateTime;
    }
    public void setRegDateTime(String regDateTime)
    {
        this.regDateTime = regDateTime;
    }
    public String getUnpayedFee()
    {
        return unpayedFee;
    }
    public void setUnpayedFee(String unpayedFee)
    {
        this.unpayedFee = unpayedFee;
    }
    public String getIsFetched()
    {
        return IsFetched;
    }
    public void setIsFetched(String isFetched)
    {
        IsFetched = isFetched;
    }
    public String getQuitTime()
    {
        return QuitTime;
    }
    public void setQuitTime(String quitTime)
    {
        QuitTime = quitTime;
    }
    public String getIsQuit()
    {
        return IsQuit;
    }
    public void setIsQuit(String isQuit)
    {
        IsQuit = isQuit;
    }
    public String getDepartName()
    {
        return departName;
    }
    public void setDepartName(String departName)
    {
        this.departName = departName;
    }
    public String getSelfPay()
    {
        return SelfPay;
    }
    public void setSelfPay(String selfPay)
    {
        SelfPay = selfPay;
    }
    
    public String getDoctorName()
    {
        return doctorName;
    }
    public void setDoctorName(String doctorName)
    {
        this.doctorName = doctorName;
    }
    public String getSN()
    {
        return SN;
    }
    public void setSN(String sN)
    {
        SN = sN;
    }
    public String getInsurePay()
    {
        return InsurePay;
    }
    public void setInsurePay(String insurePay)
    {
        InsurePay = insurePay;
    }
    public String getAvatar()
    {
        return avatar;
    }
    public void setAvatar(String avatar)
    {
        this.avatar = avatar;
    }
    public String getIsUnPayed()
    {
        return isUnPayed;
    }
    public void setIsUnPayed(String isUnPayed)
    {
        this.isUnPayed = isUnPayed;
    }
    public String getClinicSN()
    {
        return clinicSN;
    }
    public void setClinicSN(String clinicSN)
    {
        this.clinicSN = clinicSN;
    }
    public String getFetchDateTime()
    {
        return FetchDateTime;
    }
    public void setFetchDateTime(String fetchDateTime)
    {
        FetchDateTime = fetchDateTime;
    }
    public String getClinicDateTime()
    {
        return clinicDateTime;
    }
    public void setClinicDateTime(String clinicDateTime)
    {
        this.clinicDateTime = clinicDateTime;
    }
    public String getHospName()
    {
        return HospName;
    }
    public void setHospName(String hospName)
    {
        HospName = hospName;
    }
    public RegFrom getRegFrom()
    {
        return RegFrom;
    }
    public void setRegFrom(RegFrom regFrom)
    {
        RegFrom = regFrom;
    }
    
}
