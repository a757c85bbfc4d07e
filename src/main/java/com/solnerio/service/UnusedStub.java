/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.solnerio.service;

class UnusedStub {
}
