package com.valvalio.webservices.ModelClass;

/**
 * Answer of social_login. status is "old" for a known user, otherwise the
 * account was just made; either way the user comes in user.
 */
public class SocialLoginBean extends LoginBean {
}
