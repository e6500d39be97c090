/*
 * Declares an empty class with no fields or methods, so its instances carry no data.
 */
package com.like.pocketrecord.event;

public class FinishEvent {
}
