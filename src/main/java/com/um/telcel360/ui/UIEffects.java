/*
 * Small helpers shared by the screens: a short vibration for tap feedback, and builders for the
 * info dialogs. getDialog either just closes the calling activity or offers route and share
 * buttons, and getCustomDialog inflates custom_dialog with the same two actions. Route buttons
 * open WVActivity with from and to coordinates, and share buttons go through the chooser from
 * shareText.
 */
package com.um.telcel360.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Vibrator;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.um.telcel360.R;

public class UIEffects
{
	private Context context;
	private Vibrator vibrator;

	/**
	 * Looks up the vibrator service once, so each vibrate call reuses it.
	 */
	public UIEffects(Context actContext)
	{
		this.context = actContext;
		this.vibrator = ((Vibrator)this.context.getSystemService(Context.VIBRATOR_SERVICE));
	}

	public void vibrate()
	{			
		this.vibrator.vibrate(50L);
	}		
	
	/**
	 * With closeme true the dialog has only Aceptar, which finishes the calling activity. With
	 * false it has Cómo llegar and Compartir. In both cases the context must be an Activity for
	 * the casts to hold.
	 */
	public static AlertDialog getDialog(final Context context,final String text,final boolean closeme)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(text);
		builder.setCancelable(true);

		if (!closeme)
			builder.setPositiveButton(
				"C\u00f3mo llegar",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						
						Intent myIntent = new Intent(context, WVActivity.class);											
						Activity temp = (Activity)context;
						// The origin comes from the calling activity's Intent as doubles, 0.0 when
						// absent, while tolat and tolong are read as strings and passed on as
						// strings.
						myIntent.putExtra("fromlat",temp.getIntent().getDoubleExtra("fromlat",0.0));
						myIntent.putExtra("fromlong",temp.getIntent().getDoubleExtra("fromlong",0.0));
						
						myIntent.putExtra("tolat",temp.getIntent().getStringExtra("tolat"));
						myIntent.putExtra("tolong",temp.getIntent().getStringExtra("tolong"));						
						context.startActivity(myIntent);
					}
			});
		
		if (!closeme)
		builder.setNegativeButton("Compartir", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id)
			{
				// Shares the dialog's own message text.
				context.startActivity(UIEffects.shareText("Compartir en",text));
				dialog.dismiss();
			}
		});
		else
		builder.setNegativeButton("Aceptar", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id)
			{
				((Activity) context).finish();
			}
		});
		return builder.create();
	}
	
	/**
	 * Wraps a plain-text ACTION_SEND in a chooser titled caption, so the user picks the target app
	 * each time.
	 */
	public static Intent shareText(String caption,String text)
	{
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		share.putExtra(Intent.EXTRA_TEXT,text);
		return Intent.createChooser(share, caption);
	}
	
	/**
	 * location gives the route origin, and latitud and longitud give the destination as strings;
	 * location is read only when the route button is tapped. The dialog has no title bar, and
	 * Share dismisses it while the route button leaves it open.
	 */
	public static Dialog getCustomDialog(final Context mContext,final String text,final boolean closeme,final Location location,final String latitud,final String longitud)
	{
		final Dialog dialog = new Dialog(mContext);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.custom_dialog);
		
		
		
		Button dialogButtonComoLlegar = (Button)dialog.findViewById(R.id.buttonComollegar);
		dialogButtonComoLlegar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {		
            	Intent myIntent = new Intent(mContext, WVActivity.class);											
				myIntent.putExtra("fromlat",location.getLatitude());
				myIntent.putExtra("fromlong",location.getLongitude());				
				myIntent.putExtra("tolat",latitud);
				myIntent.putExtra("tolong",longitud);						
				mContext.startActivity(myIntent);
            }
        });
		
		Button dialogButtonShare = (Button)dialog.findViewById(R.id.buttonShare);
		dialogButtonShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	mContext.startActivity(UIEffects.shareText("Compartir en",text));
				dialog.dismiss();
            }
        });
				
		return dialog;
	}
	
}
