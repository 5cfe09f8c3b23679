/*
 * An error value holding a message and optional details. The one-argument constructor sets details
 * to "", and the no-argument one also uses the message "Unknown Error". toString omits details
 * when they are null or empty.
 */
package com.dortezo.jmatt.lists;

public class Error
{
	protected String message;
	protected String details;
	
	
	public Error(String message, String details)
	{
		this.message = message;
		this.details = details;
	}
	
	public Error(String message)
	{
		this(message, "");
	}
	
	public Error()
	{
		this("Unknown Error");
	}
	
	
	public String getMessage()
	{
		return message;
	}
	
	public String getDetails()
	{
		return details;
	}
	
	@Override
	public boolean equals(Object object)
	{
		if (object instanceof Error)
		{
			Error error = (Error)object;
			
			// Details are compared with equals, so an Error whose details are null throws
			// NullPointerException here.
			if (!message.equals(error.message) || !details.equals(error.details))
				return false;
		}
		else if (object instanceof String)
		{
			// Compares against the rendered form, so Error("a", "b") equals "a: b".
			String str = (String)object;
			return (toString().equals(str));
		}
		else
			return false;
		
		return true;
	}
	
	@Override
	public String toString()
	{
		if (details != null && !details.isEmpty())
			return message + ": " + details;
		else
			return message;
	}
}
