/*
 * Runs a long-lived worker thread that, until the game state becomes Finished, can drive the game
 * loop, then sleeps or waits for frame sync on each pass. UI work is requested through static
 * flags on MainActivity. Each set flag makes the loop call runGUIThread, which posts one runnable
 * to the UI thread. That runnable services every set flag and clears most of them. It also
 * finishes start-up by setting appInitialised and moving the game state to Running.
 */
package uk.co.valvonor.android;

import android.util.Log;

import uk.co.valvonor.UltraBox.GameControl;
import uk.co.valvonor.UltraBox.R;
import uk.co.valvonor.gameSystems.Panel;
import uk.co.valvonor.gameSystems.PanelSystem;

public class BackgroundActivity 
{
	public boolean gameThreadRunning = false;
	
	public boolean busy;
	/**
	 * Created by the worker thread if still null; its arrived flag is static, so every
	 * SyncronizeObj shares it.
	 */
	public SyncronizeObj sync = null;
	
	MainActivity mainAct;
	
	public BackgroundActivity(MainActivity mainAct)
	{
		this.mainAct = mainAct;
		
		// Only intended for non render work 
		new Thread(new Runnable()
		{
			public void run()
			{
				Log.i("Ultra","background thread initialised");
			
				android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_DEFAULT);
			
				mainAct.backgroundRunnable = this;
			
				MainActivity.handler.sendEmptyMessage(0);
			
				if(sync == null)
					sync = new SyncronizeObj();
			
				// The optional 3000 ms pause comes before nanoStart is taken, so start-up timing
				// excludes it.
				if(MainActivity.loadingDelayOn)
					mainAct.delayLoop(3000);
			
				MainActivity.nanoStart = System.nanoTime();
				
				if(MainActivity.analyticsOn)
					mainAct.initAnalytics();
			
				if(!Settings.levelsPack1Locked)
		        	GameControl.activeLevelSelectScreen =1;

				// Nothing in this loop sets Finished, so the thread runs until other code does.
				while(MainActivity.glGamestate != MainActivity.GLGameState.Finished)
				{
					if(MainActivity.gameLoopOnAThread)
					{
						// gameLoopRunning is true only for the span of the gameLoop call on this
						// thread.
						mainAct.gameLoopRunning = true;
						
						if(mainAct.ultraBox != null) 
						{
							mainAct.ultraBox.gameLoop();
						}
					 
						mainAct.gameLoopRunning = false;
					}
					
					// Each set flag below starts its own helper thread, so several set flags in
					// one pass start several threads, and a flag still set on the next pass starts
					// more. The interstitial request counts only when one of the three ad networks
					// is enabled.
					if((MainActivity.adMobInterstitialOn || MainActivity.heyzapInterstitialOn || MainActivity.amazonInterstitialOn ) &&MainActivity.uiThreadRequestInterstital)
					{
						runGUIThread();
					}
					
					if(MainActivity.uiThreadRequestAppRater)
					{
						runGUIThread();
					}
	
					if(MainActivity.uiThreadRequestQuit)
					{
						runGUIThread();
					}
	
					if(MainActivity.uiThreadRequestPurchase)
					{
						runGUIThread();
					}
					
					if(MainActivity.uiThreadRequestLoad)
					{
						runGUIThread();
					}
					
					// Until the UI runnable sets appInitialised, every pass posts a request; this
					// is how start-up work reaches the UI thread.
					if(!MainActivity.appInitialised)
					{
						runGUIThread();
					}
					
					// With the game loop off this thread there is no sleep here; the performance
					// flags are reset on each pass instead.
					if(MainActivity.gameLoopOnAThread )
					{
						mainAct.sleepLoop();
					}
					else
					{
						// allow the synced thread to reinstate performance test if needed
						MainActivity.performanceSet = true;
						MainActivity.performanceTestDelayCounter = 0;
					}
					
					if(MainActivity.frameSyncOn)
					{
						// wait for render cycle to end
						mainAct.backAct.sync.doWaitUntilFinish();
						
						// reset sync data
						mainAct.backAct.sync.arrived = false;
					}
				}
				
				Log.w("Ultra","background thread finished");
			}
		}).start();	
		
	}
	
	
	
	/** Code running on the UI thread */ 
    // show quit confirm
	// query purchases
	// rate the app
	
    public void runGUIThread()
    {
    	
    	
    	// The helper thread posts the runnable and then sleeps 1000 ms; the sleep holds only this
    	// helper, not the caller or the UI thread.
    	new Thread(){
    	    public void run() 
    	    {
    	    	try 
    	    	{
					// post onto the UI thread for any
					// calls to UI controls etc.
					mainAct.runOnUiThread(new Runnable() 
					{
						public void run()
						{
							mainAct.guiRunnable = this;

							MainActivity.handler.sendEmptyMessage(0);
							
							if(MainActivity.glGamestate == MainActivity.GLGameState.Finished) 
							{
								Log.w("Ultra","gui thread finished");
								return;
							}

							// HeyZap is used only when it is the sole interstitial network. If its
							// ad is not loaded or no STATUS panel exists, HeyZap is switched off;
							// if the panel is on screen, nothing is shown.
							if(MainActivity.uiThreadRequestInterstital && !MainActivity.adMobInterstitialOn && !MainActivity.amazonInterstitialOn && MainActivity.heyzapInterstitialOn)
							{
								if(AdvertsHeyZap.isLoaded)
								{
									// check if the status panel exists and is on screen
									Panel p = PanelSystem.findPanel(Panel.PanelType.STATUS);
									
									if(p != null)
									{
										if(!p.isVisible)
											AdvertsHeyZap.showHeyZapAd(mainAct);
									}
									else
										MainActivity.heyzapInterstitialOn = false;
								}
								else
								{
									MainActivity.heyzapInterstitialOn = false;
								}
							}
							
							if(MainActivity.uiThreadRequestQuit) 
							{
								if(MainActivity.inAppPurchasesOn)
									mainAct.queryUserPurchases();
								mainAct.quitRequest();
								MainActivity.uiThreadRequestQuit = false;
							}
	
							if(MainActivity.uiThreadRequestAppRater) 
							{
								mainAct.rateApp();
								MainActivity.uiThreadRequestAppRater = false;
							}
	
							if(MainActivity.uiThreadRequestPurchase)
							{
								if(MainActivity.inAppPurchasesOn)
						    		mainAct.purchaseItem("new_levels_pack1");
								else
								{
									// 2 is the failure value the purchase listeners also set; they
									// use 3 for success.
									MainActivity.purchaseResult = 2;
									Log.i("Ultra","In app purchase request failed");
								}
								MainActivity.uiThreadRequestPurchase = false;
							}
							
							// The background loop does not test this flag, so from that loop it is
							// handled only when another request posts this runnable.
							if(MainActivity.uiAppBrainRequest)
							{
								mainAct.appBrainAds.showInterstitial(mainAct);
								MainActivity.uiAppBrainRequest = false;
							}
							
							if(MainActivity.uiThreadRequestLoad)
							{
								// Parses four OBJ resources on the UI thread; ultraBox must be
								// non-null here.
								mainAct.ultraBox.model5 = mainAct.ultraBox.parser5.parseOBJ(R.raw.fourcubes);
								Log.i("Ultra","load 5");
								mainAct.ultraBox.model6 = mainAct.ultraBox.parser6.parseOBJ(R.raw.ninecubes);
								Log.i("Ultra","load 6");
								mainAct.ultraBox.model7 = mainAct.ultraBox.parser7.parseOBJ(R.raw.thinframe);
								Log.i("Ultra","load 7");
	
								mainAct.ultraBox.model8 = mainAct.ultraBox.parser8.parseOBJ(R.raw.bigstar2);
								Log.i("Ultra","load 8");
								MainActivity.uiThreadRequestLoad = false;
							}

							if(!MainActivity.appInitialised) 
							{
								Log.i("Ultra","----START ME------");
								
								mainAct.initAdverts(mainAct);
								
								// Setting appInitialised stops the background loop from posting
								// start-up requests.
								MainActivity.appInitialised = true;
								MainActivity.glGamestate = MainActivity.GLGameState.Running;
								Log.w("Ultra","gui thread finished");
							}
						}	
					});
					 
    	    		Thread.sleep(1000);
    	    	} 
    	    	catch (InterruptedException ignore) 
    	    	{}
    	    }
    	}.start();
    }
    
    public void exit()
    {
    	System.exit(0);
    	
    }
}
