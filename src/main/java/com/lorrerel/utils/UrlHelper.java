package com.lorrerel.utils;

import com.lorrerel.utils.url.UrlBuilder;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLDecoder;

import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.text.Charsets;

/**
 * Helper class to work with URL's.
 */
public final class UrlHelper {

    /**
     * UrlFactory holds no state, so this one shared instance serves every caller.
     */
    public static final UrlFactory builder = new UrlFactory();

    public static final class UrlFactory {

        /**
         * The constructor is private so that the static builder field is the only instance.
         */
        private UrlFactory() {
        }

        /**
         * Builds trade URL from parameters.
         *
         * @param baseUrl      Trade URL.
         * @param brokerId     Broker ID.
         * @param user         User.
         * @param account_type AccountType.
         * @param expire       Expire.
         * @param token        Token.
         * @param layout       Layout.
         * @param css          Custom CSS.
         * @param locale       Locale.
         * @param trade_now    trade_now
         * @return Formatted trade URL.
         */
        public final String buildTradeUrl(String baseUrl,
                                          String brokerId,
                                          String user,
                                          String account_type,
                                          String expire,
                                          String trade_now,
                                          String token,
                                          String layout,
                                          String css,
                                          String locale) {
            try {
                // The built URL is returned as built, so the encoding of the base URL and of every
                // value is kept.
                String result = new UrlBuilder(receiver -> {
                    receiver.url(it -> baseUrl);
                    receiver.param(it -> TuplesKt.to("broker_id", brokerId));
                    receiver.param(it -> TuplesKt.to("user", user));
                    receiver.param(it -> TuplesKt.to("account_type", account_type));
                    receiver.param(it -> TuplesKt.to("expire", expire));
                    receiver.param(it -> TuplesKt.to("trade_now", trade_now));
                    receiver.param(it -> TuplesKt.to("token", token));
                    receiver.param(it -> TuplesKt.to("layout", layout));
                    receiver.param(it -> TuplesKt.to("locale", locale));
                    receiver.param(it -> TuplesKt.to("css", css));
                    // The builder takes a Kotlin function returning Unit, so a Java lambda must
                    // return Unit.INSTANCE explicitly.
                    return Unit.INSTANCE;
                }).build().toString();
                return result;
            } catch (Throwable thrown) {
                // The RuntimeException return type lets "throw" end this branch for the compiler.
                // The exception that escapes is the original one, not a wrapper.
                throw rethrow(thrown);
            }
        }

        /**
         * Builds uri URL from parameters.
         *
         * @param baseUrl      Uri URL.
         * @param dns          DNS.
         * @param endPoint     Endpoint.
         * @param username     User name.
         * @param account_type Account type.
         * @param expire       Expire.
         * @param logintoken   Login token.
         * @param locale       Locale.
         * @return Formatted uri URL.
         */

        public final String buildUriUrl(String baseUrl,
                                        String dns,
                                        String endPoint,
                                        String username,
                                        String account_type,
                                        String expire,
                                        String logintoken,
                                        String locale) {
            try {
                // A baseUrl that is not a valid URI throws URISyntaxException here, and it reaches
                // the caller unchanged through rethrow.
                URI uri = new URI(baseUrl);
                String result = new UrlBuilder(receiver -> {
                    // Only the scheme, authority, path and fragment are taken from the base URL.
                    // Any query it had is not carried over.
                    receiver.scheme(it -> uri.getScheme());
                    // The dns value is prefixed to the base URL's authority.
                    receiver.authority(it -> dns + "." + uri.getAuthority());
                    // The path and endPoint are joined with no separator, so "/api" and "/login"
                    // give "/api/login", while "/api" and "login" give "/apilogin".
                    receiver.path(it -> uri.getPath() + endPoint);
                    receiver.fragment(it -> uri.getFragment());
                    receiver.param(it -> TuplesKt.to("username", username));
                    receiver.param(it -> TuplesKt.to("account_type", account_type));
                    receiver.param(it -> TuplesKt.to("expire", expire));
                    receiver.param(it -> TuplesKt.to("logintoken", logintoken));
                    receiver.param(it -> TuplesKt.to("locale", locale));
                    return Unit.INSTANCE;
                }).build().toString();
                return result;
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        }

        /**
         * Builds theme URL from parameters.
         *
         * @param baseUrl  Base URL.
         * @param token    Token.
         * @param theme    Theme.
         * @param language Language.
         * @param platform Platform.
         * @return Formatted theme URL.
         */

        public final String buildThemeUrl(String baseUrl,
                                          String token,
                                          String theme,
                                          String language,
                                          String platform) {
            try {
                String result = URLDecoder.decode(new UrlBuilder(receiver -> {
                    receiver.url(it -> baseUrl);
                    receiver.param(it -> TuplesKt.to("token", token));
                    receiver.param(it -> TuplesKt.to("theme", theme));
                    receiver.param(it -> TuplesKt.to("language", language));
                    receiver.param(it -> TuplesKt.to("platform", platform));
                    return Unit.INSTANCE;
                }).build().toString(), Charsets.UTF_8.name());
                return result;
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        }


        /**
         * Builds token URL from parameters.
         *
         * @param baseUrl Base URL.
         * @param token   Token.
         * @return Formatted token URL.
         */
        public final String buildTokenUrl(String baseUrl, String token) {
            try {
                String result = new UrlBuilder(receiver -> {
                    receiver.url(it -> baseUrl);
                    receiver.param(it -> TuplesKt.to("token", token));
                    return Unit.INSTANCE;
                }).build().toString();
                return result;
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        }

        /**
         * Builds product URL from parameters.
         *
         * @param baseUrl     Product URL.
         * @param culture     culture.
         * @param type_product type_product.
         * @param product      product.
         * @param term         term.
         * @param days         days.
         * @param last_ta      last_ta.
         * @param last_only    last_only.
         * @param partner      partner.
         * @param token        Token.
         * @return Formatted product URL.
         */
        public final String buildProductUrl(String baseUrl,
                                            String culture,
                                            String type_product,
                                            String product,
                                            String term,
                                            String days,
                                            String last_ta,
                                            String last_only,
                                            String partner,
                                            String token) throws UnsupportedEncodingException
        {
            // This builder declares the checked UnsupportedEncodingException from decode instead
            // of rethrowing it, so callers must catch or declare it.
            String result = URLDecoder.decode(new UrlBuilder(receiver -> {
                receiver.url(it -> baseUrl);
                receiver.param(it -> TuplesKt.to("culture", culture));
                receiver.param(it -> TuplesKt.to("type_product", type_product));
                receiver.param(it -> TuplesKt.to("product", product));
                receiver.param(it -> TuplesKt.to("term", term));
                receiver.param(it -> TuplesKt.to("days", days));
                receiver.param(it -> TuplesKt.to("last_ta", last_ta));
                receiver.param(it -> TuplesKt.to("last_only", last_only));
                receiver.param(it -> TuplesKt.to("partner", partner));
                receiver.param(it -> TuplesKt.to("token", token));
                return Unit.INSTANCE;
            }).build().toString(), Charsets.UTF_8.name());
            return result;
        }

        /**
         * Rethrows a checked exception without declaring it.
         */
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            // T is inferred as RuntimeException at each call, so checked exceptions such as
            // URISyntaxException or UnsupportedEncodingException leave the public methods
            // unwrapped and undeclared. This line always throws, so the method never returns.
            throw (T) thrown;
        }
    }
}
