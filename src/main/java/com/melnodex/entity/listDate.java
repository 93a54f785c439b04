package com.melnodex.entity;

/**
 * Row of the old screens' lists, filled by hand from the web-service replies: up1..up12 hold
 * whatever fields each screen puts there; msgType tells the feedback chat which side a message is on
 * (true: sent by me).
 */
public class listDate
{
	private String up1;
	private String up2;
	private String up3;
	private String up4;
	private String up5;
	private String up6;
	private String up7;
	private String up8;
	private String up9;
	private String up10;
	private String up11;
	private String up12;
	private boolean msgType;

	public String getUp1()
	{
		return up1;
	}

	public void setUp1(String up1)
	{
		this.up1 = up1;
	}

	public String getUp2()
	{
		return up2;
	}

	public void setUp2(String up2)
	{
		this.up2 = up2;
	}

	public String getUp3()
	{
		return up3;
	}

	public void setUp3(String up3)
	{
		this.up3 = up3;
	}

	public String getUp4()
	{
		return up4;
	}

	public void setUp4(String up4)
	{
		this.up4 = up4;
	}

	public String getUp5()
	{
		return up5;
	}

	public void setUp5(String up5)
	{
		this.up5 = up5;
	}

	public String getUp6()
	{
		return up6;
	}

	public void setUp6(String up6)
	{
		this.up6 = up6;
	}

	public String getUp7()
	{
		return up7;
	}

	public void setUp7(String up7)
	{
		this.up7 = up7;
	}

	public String getUp8()
	{
		return up8;
	}

	public void setUp8(String up8)
	{
		this.up8 = up8;
	}

	public String getUp9()
	{
		return up9;
	}

	public void setUp9(String up9)
	{
		this.up9 = up9;
	}

	public String getUp10()
	{
		return up10;
	}

	public void setUp10(String up10)
	{
		this.up10 = up10;
	}

	public String getUp11()
	{
		return up11;
	}

	public void setUp11(String up11)
	{
		this.up11 = up11;
	}

	public String getUp12()
	{
		return up12;
	}

	public void setUp12(String up12)
	{
		this.up12 = up12;
	}

	public boolean getMsgType()
	{
		return msgType;
	}

	public void setMsgType(boolean msgType)
	{
		this.msgType = msgType;
	}
}
