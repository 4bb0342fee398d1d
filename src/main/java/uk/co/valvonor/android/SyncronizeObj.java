package uk.co.valvonor.android;

// Both the flag check and the wait are done inside the synchronized block.

public class SyncronizeObj
{
	// be warned there can be fake notifications from the OS
	// so always check for events etc in your wait() method
    public static boolean arrived = false;
    
    // waits up to the given delay
    public void doWait(long delay) // delay in milliseconds
    {
        synchronized(this)
        {
            try
            {
            	wait(delay);
            }
            catch(InterruptedException ignore) {}
         }
    }
    
    // signals the game loop to advance
    public void doNotifyFinish()
    {
        synchronized(this)
        {
            arrived = true;
            
            notifyAll();
        }
        
    }
    
    // blocks until doNotifyFinish has set arrived
    public void doWaitUntilFinish()
    {
    	synchronized(this)
        {
            try
            { 
            	while(!arrived)
            	   wait();
            }
            catch(InterruptedException ignore){ }
        }
    }
}
