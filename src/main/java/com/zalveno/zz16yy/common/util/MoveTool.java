/*
 * Animates a view's top margin by running an AsyncTask that steps the margin toward a target in
 * 30-pixel increments every 10 ms on a background thread. Each step is applied to the view through
 * onProgressUpdate, and onPostExecute sets the exact target last. moveUp and moveDown differ only
 * in the direction flag they pass to the same task class.
 */
package com.zalveno.zz16yy.common.util;

import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;

public class MoveTool
{
	
	public static void moveUp(View view, ViewGroup.MarginLayoutParams mlps, int size)
	{
		MoveTool tool = new MoveTool();
		// MoveUpTask is an inner class, so a throwaway MoveTool instance is needed to construct
		// it.
		tool.new MoveUpTask(view, mlps, true).execute(size);
	}
	
	public static void moveDown(View view, ViewGroup.MarginLayoutParams mlps, int size)
	{
		MoveTool tool = new MoveTool();
		tool.new MoveUpTask(view, mlps, false).execute(size);
	}
	
	public class MoveUpTask extends AsyncTask<Integer, Integer, Integer>
	{
		
		private View view;
		private ViewGroup.MarginLayoutParams mlps;
		private boolean isUp = true;
		
		public MoveUpTask(View view, ViewGroup.MarginLayoutParams mlps, boolean isUp)
		{
			this.view = view;
			this.mlps = mlps;
			this.isUp = isUp;
		}
		
		@Override
		protected Integer doInBackground(Integer... params)
		{
			int top = mlps.topMargin;
			// The loop runs while top is still at or above the target, so it can step past it.
			// From 100 to 40 it publishes 70, 40 and 10, then stops because 10 < 40, and
			// onPostExecute snaps the margin to 40.
			while (top >= params[0] && isUp)
			{
				top -= 30;
				publishProgress(top);
				sleep(10);
			}
			while (top <= params[0] && !isUp)
			{
				top += 30;
				publishProgress(top);
				sleep(10);
			}
			// Returning the target rather than the last step makes the final margin exact.
			return params[0];
		}
		
		@Override
		protected void onPostExecute(Integer result)
		{
			mlps.topMargin = result;
			view.setLayoutParams(mlps);
		}
		
		@Override
		protected void onProgressUpdate(Integer... values)
		{
			mlps.topMargin = values[0];
			view.setLayoutParams(mlps);
		}
		
		private void sleep(long mill)
		{
			try
			{
				Thread.sleep(mill);
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
		}
	}
	
}
