/* Stand-in for the Facebook Login SDK (a sign-in service, not rebuilt): signs in the account that the run hands it, and cancels when none is set. */
package com.facebook;

public enum HttpMethod { GET, POST, DELETE }
