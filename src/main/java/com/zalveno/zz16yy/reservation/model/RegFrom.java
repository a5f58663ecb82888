/*
 * Holds three strings, Operator, RegVia and Vendor, each with a getter and setter; Reservation
 * keeps one in its RegFrom field.
 */
package com.zalveno.zz16yy.reservation.model;

public class RegFrom
{
    private String Operator;
    private String RegVia;
    private String Vendor;
    public String getVendor()
    {
        return Vendor;
    }
    public void setVendor(String vendor)
    {
        Vendor = vendor;
    }
    public String getOperator()
    {
        return Operator;
    }
    public void setOperator(String operator)
    {
        Operator = operator;
    }
    public String getRegVia()
    {
        return RegVia;
    }
    public void setRegVia(String regVia)
    {
        RegVia = regVia;
    }

}
