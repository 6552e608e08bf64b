/*
 * Black-Scholes option arithmetic on a stateless singleton: prices, five Greeks, an
 * implied-volatility search and payoff figures for vanilla calls and puts. Each formula turns the
 * day gap into years over 365 and builds d1 and d2 from spot, strike, rate and volatility, with
 * normalCdf supplying N. solveImpliedVolatility climbs volatility by calling the private refine
 * helpers, which share volatility, price and step through Ref.DoubleRef holders so their recursive
 * back-off updates the caller's values. The payoff methods pick a formula by option type and side
 * and return positive infinity for pairs they do not handle.
 */
package com.lorrerel.profinanceapi.utils;

import com.lorrerel.profinanceapi.b.format.OptionType;

import kotlin.jvm.internal.Ref;

public final class OptionMath {
   public static final OptionMath INSTANCE = new OptionMath();

   private OptionMath() {
   }

   // Prices a call at the current volatility; on overshooting the target price the volatility steps back and the step shrinks tenfold
   private static final void refineVolatilityUp(double spot, double strike, double rate, Ref.DoubleRef volatility, double time, Ref.DoubleRef price, double targetPrice, Ref.DoubleRef step) {
      double d1 = (Math.log(spot / strike) + (rate + volatility.element * volatility.element / (double)2) * time) / (volatility.element * Math.sqrt(time));
      double d2 = d1 - volatility.element * Math.sqrt(time);
      price.element = spot * INSTANCE.normalCdf(d1) - strike * Math.exp(time * rate * -1) * INSTANCE.normalCdf(d2);
      // Recursion stops once the price is no longer above the target, the step has shrunk to 1e-5
      // or below, or volatility has fallen to 1e-4 or below. For example, at volatility 0.30001
      // with step 0.1, an overshoot moves to 0.20001 + 0.01 = 0.21001 with step 0.01.
      if(price.element > targetPrice && step.element > 1.0E-5D && volatility.element > 1.0E-4D) {
         volatility.element -= step.element;
         step.element *= 0.1D;
         volatility.element += step.element;
         refineVolatilityUp(spot, strike, rate, volatility, time, price, targetPrice, step);
      }

   }

   // Same refinement as refineVolatilityUp, for a put
   private static final void refineVolatilityDown(double spot, double strike, double rate, Ref.DoubleRef volatility, double time, Ref.DoubleRef price, double targetPrice, Ref.DoubleRef step) {
      double d1 = (Math.log(spot / strike) + (volatility.element * volatility.element / (double)2 + rate) * time) / (volatility.element * Math.sqrt(time));
      double d2 = d1 - volatility.element * Math.sqrt(time);
      price.element = strike * Math.exp(time * rate * -1) * INSTANCE.normalCdf(d2 * -1) - INSTANCE.normalCdf(d1 * -1) * spot;
      if(price.element > targetPrice && step.element > 1.0E-5D && volatility.element > 1.0E-4D) {
         volatility.element -= step.element;
         step.element *= 0.1D;
         volatility.element += step.element;
         refineVolatilityDown(spot, strike, rate, volatility, time, price, targetPrice, step);
      }

   }

   // Polynomial approximation of the standard normal cumulative distribution function
   public final double normalCdf(double value) {
      double x = Math.abs(value);
      // Horner form of a sixth-degree polynomial in |value|; the four squarings that follow raise
      // it to the sixteenth power, and the tail is half its reciprocal.
      x = 1.0D + x * (4.9867347E-2D + x * (2.11410061E-2D + x * (3.2776263E-3D + x * (3.80036E-5D + x * (4.88906E-5D + x * 5.383E-6D)))));
      x *= x;
      x *= x;
      x *= x;
      x *= x;
      x = 1.0D / (2.0D * x);
      double result;
      // The symmetry N(-z) = 1 - N(z) gives the positive side; value 0 makes the polynomial 1 and
      // the result 0.5.
      if(value >= (double)0) {
         result = 1.0D - x;
      } else {
         result = x;
      }

      return result;
   }

   public final double gamma(double volatility, int expiryDay, int currentDay, double spot, double strike, double rate) {
      // Time is in years of 365 days; expiry on or before the current day gives zero or negative
      // time, and the square roots and divisions below then yield NaN or infinite values.
      double time = (expiryDay - currentDay) / 365.0;
      double d1 = Math.log(spot / strike);
      d1 = (d1 + (rate + volatility * volatility / (double)2) * time) / (Math.sqrt(time) * volatility);
      // exp(-d1²/2)/sqrt(2π) is the standard normal density at d1, which is then divided by
      // spot·volatility·sqrt(time).
      return Math.exp(d1 * d1 * (double)-1 / (double)2) / Math.sqrt(6.283185307179586D) / (spot * volatility * Math.sqrt(time));
   }

   public final double delta(double volatility, int expiryDay, int currentDay, double spot, double strike, double rate, boolean isCall) {
      double time = (expiryDay - currentDay) / 365.0;
      double logRatio = Math.log(spot / strike);
      double delta = this.normalCdf((logRatio + (rate + volatility * volatility / (double)2) * time) / (volatility * Math.sqrt(time)));
      // A put's delta is N(d1) - 1, so it lies between -1 and 0.
      if(!isCall) {
         --delta;
      }

      return delta;
   }

   public final double solveImpliedVolatility(int expiryDay, int currentDay, double spot, double strike, double rate, double targetPrice, boolean isCall) {
      double time = (expiryDay - currentDay) / 365.0;
      Ref.DoubleRef callPrice = new Ref.DoubleRef();
      Ref.DoubleRef putPrice = new Ref.DoubleRef();
      Ref.DoubleRef volatility = new Ref.DoubleRef();
      // Volatility starts at 1e-5 and climbs in steps of 0.1. The step is shared with the refine
      // helper, so once the helper shrinks it, the climb continues at the finer size.
      volatility.element = 1.0E-5D;
      double result = Double.NaN;
      // A NaN target, spot or strike, or a non-positive time, returns NaN without searching.
      if(!Double.isNaN(targetPrice) && !Double.isNaN(spot) && !Double.isNaN(strike) && time > (double)0) {
         Ref.DoubleRef step = new Ref.DoubleRef();
         step.element = 0.1D;
         if(isCall) {
            while(callPrice.element <= targetPrice) {
               refineVolatilityUp(spot, strike, rate, volatility, time, callPrice, targetPrice, step);
               // A price still above target after refinement means the helper reached its step or
               // volatility floor, and that volatility is returned. A target below the price at
               // volatility 1e-5 returns 1e-5 at once, because the helper never backs off at 1e-4
               // or below.
               if(callPrice.element > targetPrice && callPrice.element - targetPrice > 1.0E-10D) {
                  break;
               }

               volatility.element += step.element;
               // A target that no volatility up to 10000 reaches returns positive infinity.
               if(volatility.element > 10000.0D) {
                  volatility.element = Double.POSITIVE_INFINITY;
                  break;
               }
            }
         } else {
            while(putPrice.element <= targetPrice) {
               refineVolatilityDown(spot, strike, rate, volatility, time, putPrice, targetPrice, step);
               if(putPrice.element > targetPrice && putPrice.element - targetPrice > 1.0E-10D) {
                  break;
               }

               volatility.element += step.element;
               if(volatility.element > 10000.0D) {
                  volatility.element = Double.POSITIVE_INFINITY;
                  break;
               }
            }
         }

         result = volatility.element;
      }

      return result;
   }

   /**
    * Only a call with side 1 or a put with side 0 or 1 yields a finite value. A put with side 0
    * scales strike - price by |quantity| / divisor * multiplier, e.g. strike 100, price 90,
    * quantity -2, divisor 1, multiplier 10 gives 200; the other two pairs scale price itself.
    */
   public final double payoffAtExpiry(OptionType optionType, int side, double price, double strike, double quantity, double divisor, double multiplier) {
      if(optionType == null) {
         return Double.POSITIVE_INFINITY;
      }

      switch(optionType) {
      case OPTION_CALL_VANILLA:
         if(side != 1) {
            return Double.POSITIVE_INFINITY;
         }
         break;
      case OPTION_PUT_VANILLA:
         if(side == 0) {
            return (strike - price) * Math.abs(quantity) / divisor * multiplier;
         }
         if(side != 1) {
            return Double.POSITIVE_INFINITY;
         }
         break;
      default:
         return Double.POSITIVE_INFINITY;
      }

      return price * Math.abs(quantity) / divisor * multiplier;
   }

   /**
    * Unlike the Greeks, currentDay is a double here, so fractional days shorten the year fraction;
    * the put branch is K·e^(-rT)·N(-d2) - S·N(-d1).
    */
   public final double blackScholesPrice(boolean isCall, double currentDay, double spot, double strike, int expiryDay, double volatility, double rate) {
      double time = ((double)expiryDay - currentDay) / (double)365;
      double d1 = Math.log(spot / strike);
      d1 = (d1 + (rate + volatility * volatility / (double)2) * time) / (Math.sqrt(time) * volatility);
      double d2 = d1 - Math.sqrt(time) * volatility;
      return isCall?spot * INSTANCE.normalCdf(d1) - strike * Math.exp(time * rate * -1) * INSTANCE.normalCdf(d2):strike * Math.exp(time * rate * -1) * INSTANCE.normalCdf(d2 * -1) - INSTANCE.normalCdf(d1 * -1) * spot;
   }

   public final double vega(double volatility, int expiryDay, int currentDay, double spot, double strike, double rate) {
      double time = (expiryDay - currentDay) / 365.0;
      double d1 = Math.log(spot / strike);
      d1 = (d1 + (rate + volatility * volatility / (double)2) * time) / (volatility * Math.sqrt(time));
      // Dividing by 100 gives vega per one percentage point of volatility.
      return spot * Math.sqrt(time) * (Math.exp(d1 * d1 * (double)-1 / (double)2) / Math.sqrt(6.283185307179586D)) / (double)100;
   }

   public final double theta(double volatility, int expiryDay, int currentDay, double spot, double strike, double rate, boolean isCall) {
      double time = (expiryDay - currentDay) / 365.0;
      double logRatio = Math.log(spot / strike);
      double d1 = (logRatio + (rate + volatility * volatility / (double)2) * time) / (Math.sqrt(time) * volatility);
      double d2 = d1 - Math.sqrt(time) * volatility;
      double decay = Math.exp(d1 * d1 * (double)-1 / (double)2) / Math.sqrt(6.283185307179586D) * spot * volatility * (double)-1 / ((double)2 * Math.sqrt(time));
      double discounted = rate * strike * Math.exp(rate * time * -1);
      decay = isCall?decay - discounted * INSTANCE.normalCdf(d2):decay + discounted * INSTANCE.normalCdf(d2 * -1);
      // Dividing the annual figure by 365 gives the change per calendar day.
      return decay / (double)365;
   }

   public final double rho(double volatility, int expiryDay, int currentDay, double spot, double strike, double rate, boolean isCall) {
      double time = (expiryDay - currentDay) / 365.0;
      double d2 = Math.log(spot / strike);
      d2 = (d2 + (rate + volatility * volatility / (double)2) * time) / (Math.sqrt(time) * volatility) - volatility * Math.sqrt(time);
      if(!isCall) {
         // Negating strike and d2 turns the call formula K·T·e^(-rT)·N(d2) into the put's
         // -K·T·e^(-rT)·N(-d2); the division below gives the result per percentage point of rate.
         strike *= -1;
         d2 *= -1;
      }

      d2 = strike * time * Math.exp(time * rate * -1) * INSTANCE.normalCdf(d2);
      return d2 / (double)100;
   }

   /**
    * Side 0 of a call or put scales price by |quantity| / divisor * multiplier, and a put with
    * side 1 scales price - strike the same way. For example, price 105, strike 100, quantity 3,
    * divisor 1, multiplier 1 gives 15; every other case gives positive infinity.
    */
   public final double payoffAtPrice(OptionType optionType, int side, double price, double strike, double quantity, double divisor, double multiplier) {
      if(optionType == null) {
         return Double.POSITIVE_INFINITY;
      }

      switch(optionType) {
      case OPTION_CALL_VANILLA:
         if(side != 0) {
            return Double.POSITIVE_INFINITY;
         }
         break;
      case OPTION_PUT_VANILLA:
         if(side != 0) {
            if(side != 1) {
               return Double.POSITIVE_INFINITY;
            }
            price -= strike;
         }
         break;
      default:
         return Double.POSITIVE_INFINITY;
      }

      return price * Math.abs(quantity) / divisor * multiplier;
   }
}
