/*
 * Declares an empty class with no fields or methods.
 */
package com.cytavo.business.h.c;

public class InterviewRecord
{
}
