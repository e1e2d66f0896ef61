package com.appium.XTE.Util;

import java.util.Random;

public class Randomizer {
	
	private static Random rand = new Random(System.currentTimeMillis());
	
	private static Random ucRand = new Random(System.currentTimeMillis());
		
	public static int nextUCIndex(int upperBound) {
		return ucRand.nextInt(upperBound);
	}
	
	public static int nextInt(int n) {
		return rand.nextInt(n);
	}
	
	public static long nextLong(long min,long max) {
		// Masking clears the sign bit, so the remainder is non-negative and the result lies in
		// [min, max]. For min=5 and max=7, the remainder is taken modulo 3, giving 5, 6 or 7.
		return min + (rand.nextLong() & LONG_BITS) % (1 + (max - min));
	}
	
	public static double nextDouble() {
		return rand.nextDouble();
	}

	public static boolean nextBoolean() {
		return rand.nextBoolean();
	}

	// Simulate an exp distributed random variable with rate "lambda" and return it as milliseconds
	public static long negExp(double lambda) {
		// nextDouble is in [0,1), so the log is at most 0 and the negated result is non-negative.
		// For lambda=2 the mean is 500 ms.
		return -(long) (1000 * Math.log(nextDouble()) / lambda);
	}
	
	// Simulate an exp distributed random variable with mean value "mean" and return it as milliseconds
	public static long negExp(long mean) {
		// The mean is already in milliseconds, so there is no factor of 1000.
		return -(long)(mean * Math.log(nextDouble()));
	}
	
	/**
	 * With probability "probability" (0-1), return "true" , otherwize return "false"
	 * @param probability
	 */
	public static boolean getRandomBoolean(double probability) {
		// A probability of 0 or less never gives true; 1 or more always does.
		if (rand.nextDouble() < probability)
			return true;
		else
			return false;
	}
	
	public static int getTime(int time){
		int newTime = (int)negExp(time);
		// Values under three times the mean pass unchanged; longer ones are tripled. For time=100,
		// 250 stays 250 and 400 becomes 1200.
		return newTime <time*3?newTime:newTime*3;
	}
	
	private static final long LONG_BITS = 0x7FFFFFFFFFFFFFFFL;
}
