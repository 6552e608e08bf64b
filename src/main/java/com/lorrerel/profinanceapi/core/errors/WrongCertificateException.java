package com.lorrerel.profinanceapi.core.errors;

/**
 * WrongCertificateException.
 */
public final class WrongCertificateException {

}
