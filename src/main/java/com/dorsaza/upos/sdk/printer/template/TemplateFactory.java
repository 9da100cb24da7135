/*
 * Maps a TemplateClass value to a new JsPrinterTemplate or NativePrinterTemplate built with the
 * given Context. Any other value yields null.
 */
package com.dorsaza.upos.sdk.printer.template;

import android.content.Context;

import com.dorsaza.upos.sdk.SDKInterface;

public class TemplateFactory implements SDKInterface
{
	public static PrinterTemplate createTemplate(TemplateClass templateClass, Context context)
	{
		PrinterTemplate mTemplate = null;
		switch (templateClass)
		{
		case JS:
			mTemplate = new JsPrinterTemplate(context);
			break;
		case NATIVE:
			mTemplate = new NativePrinterTemplate(context);
			break;
		default:
			break;
		}
		return mTemplate;
	}

	public enum TemplateClass implements SDKInterface
	{
		JS,
		NATIVE;
	}
}
