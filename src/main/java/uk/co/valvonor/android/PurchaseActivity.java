package uk.co.valvonor.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;
import com.android.vending.billing.util.Inventory;
import com.android.vending.billing.util.Purchase;

import java.util.ArrayList;

import org.json.JSONException;

import uk.co.valvonor.UltraBox.GameControl;

public abstract class PurchaseActivity extends Activity implements  IabHelper.OnIabSetupFinishedListener,IabHelper.OnIabPurchaseFinishedListener {
	
	public IabHelper appPurchaseHelper;
	
	// Checks that a secure connection exists to the Google play to purchase apps
	// Once the check has been completed lets the developer know the result.
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		// Here is where you need to paste in your app's RSA public key 
		// (from the Google Play Developer Console).
		if(MainActivity.inAppPurchasesOn)
		{
			String base64EncodedPublicKey1 = "YOUR_BASE64_PUBLIC_KEY_PART1"; 
			String base64EncodedPublicKey2 ="YOUR_BASE64_PUBLIC_KEY_PART2"; 
			String base64EncodedPublicKey3 = "YOUR_BASE64_PUBLIC_KEY_PART3"; 
			String base64EncodedPublicKey4 = "YOUR_BASE64_PUBLIC_KEY_PART4"; 
			String base64EncodedPublicKey5 = "YOUR_BASE64_PUBLIC_KEY_PART5"; 
			String base64EncodedPublicKey6 = "YOUR_BASE64_PUBLIC_KEY_PART6";
			
			String fullKey = base64EncodedPublicKey1+base64EncodedPublicKey2+base64EncodedPublicKey3
					+base64EncodedPublicKey4+base64EncodedPublicKey5+base64EncodedPublicKey6;
			
			appPurchaseHelper = new IabHelper(this, fullKey);

			// enable debug logging (for a production application, you should set this to false).
			appPurchaseHelper.startSetup(this);
			appPurchaseHelper.enableDebugLogging(true,"TAG");
		}
	}
	
	// Lets the developer know the connection is setup
	@Override
	public void onIabSetupFinished(IabResult result) 
	{
		if (!result.isSuccess()) 
		{
			// Oh noes, there was a problem.
			Log.d("Ultra", "Problem setting up In-app Billing: " + result);
			
			
			if(MainActivity.showDebugToasts)
				Toast.makeText(getApplicationContext(),"No In-app Billing ",Toast.LENGTH_SHORT).show();
			
			MainActivity.inAppPurchasesOn = false;
		}
		else
		{
			Log.d("Ultra", "In-app Billing set up" + result); 
			
			if(MainActivity.showDebugToasts)
				Toast.makeText(getApplicationContext(),"In-app Billing Ok",Toast.LENGTH_SHORT).show();
			
			queryUserPurchases();
		}
	}
	
	// Starts the purchase flow for the given sku
	protected void purchaseItem(String item)
	{
		appPurchaseHelper.launchPurchaseFlow(this, item, 123, mPurchaseFinishedListener);
	} 
	
	// Notifies whether the purchase attempt was sucessful or a failure
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() 
	{
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) 
		{
			if (result.isFailure()) 
			{
				if(MainActivity.showDebugToasts)
					Toast.makeText(getApplicationContext(),"Purchase Failed",Toast.LENGTH_SHORT).show();

				MainActivity.purchaseResult = 2;
			}
			else if (purchase.getSku().equals("new_levels_pack1"))
			{
				if(MainActivity.showDebugToasts)
					Toast.makeText(getApplicationContext(),"Purchase Sucessful",Toast.LENGTH_SHORT).show();

				MainActivity.purchaseResult = 3;
			}
		}
	};
	
	@Override
	public void onIabPurchaseFinished(IabResult result, Purchase info) {
		if (result.isFailure()) 
		{
			Log.d("Ultra", "Error purchasing: " + result);
			
			if(MainActivity.showDebugToasts)
				//let the user know they need to retry
				Toast.makeText(this,"Purchase Failed",Toast.LENGTH_SHORT).show();
			
			MainActivity.purchaseResult = 2;

		} 
		else 
		{
			Log.d("Ultra", "Item purchased: " + result);
			
			if(MainActivity.showDebugToasts)
				Toast.makeText(this,"Item Purchased",Toast.LENGTH_SHORT).show();
			
			MainActivity.purchaseResult = 3;
		}
	}

	// a helper method to consume a test item
	protected void consumeTestItem() 
	{
		if(appPurchaseHelper!=null)
		{
			if(appPurchaseHelper!=null) 
				appPurchaseHelper.flagEndAsync();
			
			String json =  "{\"packageName\":\"uk.co.valvonor.hypercolor\",\"orderId\":\"transactionId.android.test.purchased\","
					+"\"productId\":\"android.test.purchased\",\"developerPayload\":\"\","
					+"\"purchaseTime\":0,\"purchaseState\":0,\"purchaseToken\":\"inapp:uk.co.valvonor.hypercolor:android.test.purchased\"}";
			
			Purchase purchase = null;
			
			try 
			{
				purchase = new Purchase("inapp", json , "");
			} 
			catch (JSONException e) 
			{
				e.printStackTrace();
			}
			
			appPurchaseHelper.consumeAsync(purchase, null);
			Log.d("Ultra","Consumed test item"); 
			
			if(MainActivity.showDebugToasts)
				Toast.makeText(this,"Consumed test item",Toast.LENGTH_SHORT).show();
		}
	}
	
	// default in app purchase override that lets you add your own if statements into it.
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		Log.i("Ultra","onActivityResult("+requestCode + "," + resultCode + "," + data);

		// results not handled by the billing helper go to the superclass's implementation 
		if (!appPurchaseHelper.handleActivityResult(requestCode,resultCode, data)) 
		{
			super.onActivityResult(requestCode, resultCode, data);
		}
		else 
		{
			Log.i("Ultra", "onActivityResult handled by IABUtil.");
		}

		appPurchaseHelper.handleActivityResult(requestCode, resultCode, data);
	}

	// define the skus you want to check here and if they are there
	// or not on the device - with the listener below
	protected void queryUserPurchases()
	{
		if(MainActivity.showDebugToasts)
			Toast.makeText(getApplicationContext(),"Query Inventory", Toast.LENGTH_SHORT).show();
		
		ArrayList<String> moreSkus = new ArrayList<String>();
		moreSkus.add("new_levels_pack1");
		
		appPurchaseHelper.queryInventoryAsync(true, moreSkus, mGotInventoryListener);
	}
	
	// listener that's called when we finish querying the items and subscriptions we own
	//The QueryInventoryFinishedListener receives the result of the query in the form of an IabResult and Inventory object. 
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener 
	= new IabHelper.QueryInventoryFinishedListener() 
	{
		public void onQueryInventoryFinished(IabResult result,Inventory inventory) 
		{
			Log.d("Ultra", "Query inventory finished.");

			// Is it a failure?
			if (result.isFailure()) 
			{
				if(MainActivity.showDebugToasts)
					Toast.makeText(getApplicationContext(),"Failed to query inventory", Toast.LENGTH_SHORT).show();
				
				Log.d("Ultra", "Failed to query inventory: " + result);
				return;
			}
			else
			{
				Log.d("Ultra", "Query inventory was successful.");
			}

			// See if we have the level pack
			Purchase premiumPurchase = inventory.getPurchase("new_levels_pack1");
			if (premiumPurchase != null && verifyDeveloperPayload(premiumPurchase)) 
			{
				Log.d("Ultra", "We have pack.");
				
				if(MainActivity.showDebugToasts)
					Toast.makeText(getApplicationContext(),"We have pack.", Toast.LENGTH_SHORT).show();
				
				MainActivity.inventory = 1;

				// consume the item for testing
				if(MainActivity.consumePurchaseOn)
				{
					Log.d("Ultra", "...............consuming real purchase.");
					appPurchaseHelper.consumeAsync(inventory.getPurchase("new_levels_pack1"), mConsumeFinishedListener);
				}
				
				if(Settings.levelsPack1Locked == true)
					Log.d("Ultra", "Forced unlock!");
				
				Settings.levelsPack1Locked = false;
				
				GameControl.activeLevelSelectScreen =1;
			} 
			else 
			{
				if(MainActivity.showDebugToasts)
					Toast.makeText(getApplicationContext(),"We do not have pack.", Toast.LENGTH_SHORT).show();
				
				Log.d("Ultra", "We do not have pack.");
				MainActivity.inventory = 2;
				
				if(Settings.levelsPack1Locked == false)
					Log.d("Ultra", "Forced locked!");
				
				Settings.levelsPack1Locked = true;
				GameControl.activeLevelSelectScreen = 0;
			}
		}
	};
	
	// Callback for when a consume is finished
	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener 
	= new IabHelper.OnConsumeFinishedListener()
	{
	public void onConsumeFinished(Purchase purchase, IabResult result) 
		{
	        if (result.isSuccess()) 
	        {
				//this is run when the consumable items have been consumed!
	        	if(MainActivity.showDebugToasts)
	        		Toast.makeText(getApplicationContext(),"Consume done!", Toast.LENGTH_SHORT).show();
	        } 
	        else 
	        {
	        	if(MainActivity.showDebugToasts)
					//let the user know they need to retry
	        		Toast.makeText(getApplicationContext(),"Consume Error!", Toast.LENGTH_SHORT).show();            
	        }
		}
	};

	// the developer payload is read but not verified; every purchase is accepted
	boolean verifyDeveloperPayload(Purchase p) 
	{
		String payload = p.getDeveloperPayload();

		/*
		 * TODO: verify that the developer payload of the purchase is correct.
		 * It will be the same one that you sent when initiating the purchase.
		 */

		return true;
	}

	// release the billing helper
	@Override
	public void onDestroy() 
	{
		if(MainActivity.inAppPurchasesOn)
			disposeBillingHelper();
		super.onDestroy();
	}

	private void disposeBillingHelper()
	{
		if (appPurchaseHelper != null) 
		{
			appPurchaseHelper.dispose();
		}

		appPurchaseHelper = null;
	}
}
