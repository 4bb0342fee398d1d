/*
 * Static easing curves that map elapsed time t in [0, d] onto values from b to b + c, for
 * interpolating positions or other values over a fixed duration. Each family (linear, sine,
 * bounce, elastic, quartic, exponential, back) comes as in, out and in-out forms. Several have
 * overloads that take the elastic amplitude and period, or the back overshoot, instead of built-in
 * defaults. The methods keep no state, and many rescale their t parameter in place as they go.
 */
package uk.co.valvonor.maths;

public class Tweening
{
	
	 private static final float MY_PI      = 3.141592653589793f;
	 private static final float MY_PI_HALF = 1.5707963267948966f;
	
   
	 /**
	     *
	     * For all easing functions: 
	     * t = current time 
	     * b = beginning position
	     * c = change needed (ending position minus beginning position)  
	     * d = duration of easing
	     */	
	
	
	
	
	
	  //////////////////////
	 //LINEAR MOVEMENTS/// 
	//////////////////////
	 public static float easeNoneLinear (float  t , float b, float c, float d) {
		    // All four linear forms use the same straight line, so at t = d/4 each returns b +
		    // c/4.
		    return ( c*t/d + b);
	}
	 
	
	 public static float easeInLinear    (float  t , float b, float c, float d) {
		    return ( c*t/d + b);
	 }
	
	 public static float easeOutLinear   (float  t , float b, float c, float d) {
		    return ( c*t/d + b);
	 }
	
	 public static float easeInOutLinear (float  t , float b, float c, float d) {
		    return ( c*t/d + b);
	 }
	 
	 /////////////////////
	//Trig MOTION////   
	 public static float easeInSine(float t, float b, float c, float d) {
		    return (float) (-c * Math.cos(t/d * MY_PI_HALF) + c + b);
		}

	 public static float easeOutSine(float t, float b, float c, float d)
	 {
		    return (float) (c * Math.sin(t/d * MY_PI_HALF) + b);
	 }

	 public static float easeInOutSine(float t, float b, float c, float d) //use this!! nice movement
	 {
		    // A half cosine wave: at t = d/2 it gives b + c/2, with the slope at zero at both
		    // ends.
		    return (float) (-c/2.0f * (Math.cos(MY_PI*t/d) - 1) + b);
	 }
	 
	 
	 /////////////////////
	//BOUNCE MOTION////   
	 
	 public static float easeInBounce(float t, float b, float  c, float d) {
		    // Runs the out-bounce backwards in time and mirrors it, so the bounces happen at the
		    // start.
		    return (c - easeOutBounce(d-t, 0, c, d) + b);
		}

	 public static float easeOutBounce(float t, float b, float c, float d) {
		 float end1;

		 
		        // fraction is t/d; each branch below is a parabola segment shifted so its bounce
		        // lands back at 1.
		        float fraction = (t/= d);
		        // Example: fraction 0.5 falls in the second band and shifts to about -0.045,
		        // giving 7.5625 * 0.002 + 0.75, roughly 0.766.
		        if (fraction < (1.0f/2.75f)) {
		            end1 = (7.5625f*(fraction)*(fraction));
		        } else if (fraction < (2.0f/2.75f)) {
		        	fraction -=(1.5f/2.75f);
		            end1 = (7.5625f*fraction*fraction + 0.75f);
		        } else if (fraction < (2.5/2.75)) {
		        	fraction -=(2.25f/2.75f);
		             end1 = (7.5625f*(fraction)*(fraction) + 0.9375f);
		        } else {
		        	fraction -=(2.625f/2.75f);
		            end1 = (7.5625f*(fraction)*(fraction) + 0.984375f);
		        
		    }
		    return (c*end1 + b);
		}

	 
	  public static float easeInOutBounce(float t, float b, float c, float d) {
		    // Each half runs the bounce at double speed and half height; the second half adds c/2
		    // so the two halves meet in the middle.
		    if (t < d/2) return easeInBounce (t*2.0f, 0.0f, c, d) * .5f + b;
		    else return easeOutBounce (t*2.0f-d, 0.0f, c, d) * 0.5f + c*0.5f + b;
		}
	 
	  
	  ////////////////////
	 //ELASTIC MOTION////
	  ///////////////////
	  
	  
	   public static float easeInElastic (float t, float b, float c, float d ) {
		   float amplitude = c;
		   // Defaults: amplitude equals c and one oscillation lasts 30% of the duration.
		   float period = d*0.3f;
		   if (t == 0)
		   {
			   return b;
		   }

		   // t becomes the fraction t/d, and the end is returned exactly because the oscillation
		   // formula does not reach b + c on its own.
		   if((t/=d)== 1)
		   {
			   return b+c;
		   }

		   float s = period/4;
		   // After t drops by 1 it lies in [-1, 0], so the envelope 2^(10t) grows from about 0.001
		   // at the start to full amplitude at the end.
		   double postFix = amplitude*Math.pow(2.0, 10.0f*(t-=1.0f));

		   return  (float) (-(postFix * Math.sin((t*d-s)*(2*MY_PI)/period )) + b);
		}
	   
	   public static float easeInElastic (float t, float b, float c, float d, float a, float p )
	   {  
		   float amplitude = a;
		   float period = p;
		   float s ;
		   
		   if (t == 0)
		   {
			   return b;
		   }

		   if((t/=d)== 1)
		   {
			   return b+c;
		   }

		   // An amplitude below |c| is raised to c and given the default quarter-period phase;
		   // otherwise asin picks the phase that fits the larger amplitude.
		   if (amplitude < Math.abs(c)) // if amplitude smaller than change
		   {
				amplitude = c;
				s = period/4;
		   }
		   else 
		   {
				s = (float) (period/(2*MY_PI) * Math.asin (c/amplitude));
			}

			double postFix = amplitude*Math.pow(2.0f,10.0f*(t-=1.0f));

			return (float) (-(postFix * Math.sin((t*d-s)*(2*MY_PI)/period )) + b);
		   
	   }
	   

	   
	   public static float easeOutElastic (float t, float b, float c, float d) 
	   {
		   
		   if (t == 0)
		   {
			   return b;
		   }

		   if((t/=d)== 1.0f)
		   {
			   return b+c;
		   }

		   // Here d * 0.3 is the oscillation period, and s = period/4 shifts the sine by a quarter
		   // cycle.
		   float bounceNess = (d*0.3f);  //c must be change in value
		   float s = bounceNess/4;
		   double cPow = Math.pow(2.0,-10.0f*t);
		   return (float) ((c*(cPow)*Math.sin((t*d-s)*(2*MY_PI)/bounceNess ) + c + b));
		   
		}
	   
	   
	   public static float easeOutElastic (float t, float b, float c, float d,float a, float p) 
	   {
		   float aBouncyNess = a;

		   if (t == 0)
		   {
			   return b;
		   }

		   if((t/=d)== 1.0f)
		   {
			   return b+c;
		   }

		   float bounceNess = p;
		   float s;

		   if (aBouncyNess < Math.abs(c)) // if amplitude smaller than change
		   {
				aBouncyNess = c;
				s = bounceNess/4;
		   }
		   else 
		   {
				s = (float) (bounceNess/(2*MY_PI) * Math.asin (c/aBouncyNess));
			}

		   return (float) (aBouncyNess*(Math.pow(2.0f,-10.0f*t)) * Math.sin( (t*d-s)*(2*MY_PI)/bounceNess ) + c + b); 
			
	   }
	   

	   public static float easeInOutElastic (float t, float b, float c, float d) {
		    float s;
		    float amplitude = c;
		   
		    if (t == 0) return b;  

		    // t is rescaled to 0..2 across the duration, so 2 marks the end and 1 the midpoint
		    // between the two halves.
		    if ((t/=d/2.0f) == 2.0f) return b+c;  

		    // The in-out form stretches the default period to 45% of d.
		    float p = d*(0.3f*1.5f);

				s = p/4;

		    if (t < 1.f) 
		    {
		    double cPow = Math.pow(2.f,10.0f*(t-=1.0f));
		        return (float) (-0.5f*(amplitude * cPow *  Math.sin( (t*d-s)*(2*MY_PI)/p ) ) + b);
		    }
		   
		    double cPow = Math.pow(2.0f,-10.0f*(t-=1.0f));
		    return (float) (amplitude * cPow * Math.sin( (t*d-s)*(2*MY_PI)/p ) * 0.5f + c + b); 
		}
	   
	   
	   
	   public static float easeInOutElastic (float t, float b, float c, float d,float a, float p) 
	   {
		   float s;
		   float aBouncyNess = a;
		   
		   if (t == 0) 
		   { return b; }
		   
		   if ((t/=d/2.0f) == 2.0f)
		   { return b+c;  }

		   
			float bounceNess = p;
			
			
			 if (aBouncyNess < Math.abs(c)) // if amplitude smaller than change
			 {
					aBouncyNess = c;
					s = bounceNess/4;
			 }
			 else 
			 {
					s = (float) (bounceNess/(2*MY_PI) * Math.asin (c/aBouncyNess));
				}
			
			
		    if (t < 1.f) 
		    {
		        return (float) (-0.5f*(aBouncyNess*Math.pow(2.f,10.0f*(t-=1.0f)) * Math.sin( (t*d-s)*(2*MY_PI)/bounceNess ) ) + b);
		    }
		  
		    return (float) (aBouncyNess*(Math.pow(2.0f,-10.0f*(t-=1.0f))) * Math.sin( (t*d-s)*(2*MY_PI)/bounceNess ) * 0.5f + c + b); 
		
	   }
	   
	 
	   
	   
	   /**
	    * At t = d/2 the value is b + c/16, so most of the change comes late.
	    */
	   public static float easeInQuart(float t, float b, float c, float d) {
		    t/=d;
		    return (c*t*t*t*t + b);
		}
	   
		public static float easeOutQuart(float t, float b, float c, float d) {
		    t/=d;
		    t-=1.0f;
		    return (-c * ((t)*(t)*(t)*(t) - 1) + b);
		}

		public static float easeInOutQuart(float t, float b, float c, float d) {
		    t/=d/2.0f;
		    if (t < 1.0f) return (c/2*t*t*t*t + b);
		    t-=2.0f;
		    return (-c/2.0f * ((t)*(t)*(t)*(t) - 2) + b);
		}
		
		
		 //////////////////////////
		// EXPONENTIAL (Base 2 to the power of something...) 
		public static float easeInExpo(float t, float b, float c, float d) 
		{
		    // t == 0 is handled separately because 2^-10 is about 0.001, not zero, so the formula
		    // alone would start slightly past b.
		    return (float) ((t==0) ? b : c * Math.pow(2.0, 10.0f * (t/d - 1.0f)) + b);
		}
		
		 public static float easeOutExpo(float t, float b, float c, float d) {
		    return (float) ((t==d) ? b+c : c * (-Math.pow(2, -10 * t/d) + 1) + b);
		}
		 
		 
		 public static float easeInOutExpo(float t, float b, float c, float d) {
		 
		    if (t==0) return b;
		    if (t==d) return b+c;
		 
		    if ((t/=d/2.0f) < 1.0f) return (float) (c/2.0f * Math.pow(2.0f, 10.0f * (t - 1.0f)) + b);
		    return (float) (c/2 * (-Math.pow(2.0f, -10.0f * (t- 1.0f)) + 2) + b);
		}
		 
		 
		 ///////////////////////
		 
		 /**
		  * back overshooting cubic easing: 
		  *    (s+1)*t^3 - s*t^2  
		  */
		 
		 
		 public static float easeInBack(float t, float b, float c, float d) {
			 // 1.70158 is the default overshoot amount; larger values pull further past the start
			 // before moving toward b + c.
			 float s = 1.70158f;
			    // Java evaluates left to right, so t is divided by d before the later reads of t
			    // in this expression.
			    return c*(t/=d)*t*((s+1)*t - s) + b;
			}
		 
		 
		 public static float easeInBack(float t, float b, float c, float d , float s ) {
			    return c*(t/=d)*t*((s+1)*t - s) + b;
		}
		
		
		 
		 public static float easeOutBack(float t, float b, float c, float d) {
			 float s = 1.70158f;
			    return c*((t=t/d-1)*t*((s+1)*t + s) + 1) + b;
			}
		 
		 public static float easeOutBack(float t, float b, float c, float d , float s ) {
			 
			    return c*((t=t/d-1)*t*((s+1)*t + s) + 1) + b;
			}
		 
		 public static float easeInOutBack(float t, float b, float c, float d) {
			 float s = 1.70158f;
			    // Only one branch runs per call, so s is scaled by 1.525 exactly once before use
			    // in that branch.
			    if ((t/=d/2f) < 1f) return  c/2f*(t*t*(((s*=(1.525f))+1)*t - s)) + b;
			    return c/2f*((t-=2f)*t*(((s*=(1.525f))+1)*t + s) + 2) + b;
			}
		 
		 public static float easeInOutBack(float t, float b, float c, float d , float v) 
		 {
			 float s ;
			 
			    if ((t/=d/2f) < 1f)
			    {
			    // s is reloaded from v in each branch, so the caller's overshoot gets the 1.525
			    // scaling once per call.
			    s = v ;
			    return  c/2f*(t*t*(((s*=(1.525f))+1)*t - s)) + b;
			    }
			    s = v;
			    return c/2f*((t-=2f)*t*(((s*=(1.525f))+1)*t + s) + 2) + b;
			}
	
}
