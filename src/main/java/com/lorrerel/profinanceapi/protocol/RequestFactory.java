/*
 * Builds outgoing protocol request objects, one factory method per request kind, each returning a
 * new, filled request without sending it. Two static methods build generic Request objects by
 * message code (657 and 659); the rest sit on the stateless Builder reached through the static
 * builder field and return typed request classes. Many methods also read shared state at build
 * time: the client-type key from ServerApi, the localization from its setting manager, the next id
 * from RequestCounter, and FieldId and SessionKey values from their create() factories. Nullable
 * or sentinel arguments usually mean the matching field is left unset, while Kotlin Intrinsics
 * checks reject null for required parameters before anything is built.
 */
package com.lorrerel.profinanceapi.protocol;

import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.trading.Account;
import com.lorrerel.profinanceapi.trading.Alert;
import com.lorrerel.profinanceapi.trading.Order;
import com.lorrerel.profinanceapi.trading.Position;
import com.lorrerel.profinanceapi.trading.QuoteHistoryParam;
import com.lorrerel.profinanceapi.model.format.AccountType;
import com.lorrerel.profinanceapi.b.format.JobCommand;
import com.lorrerel.profinanceapi.b.format.Broker;
import com.lorrerel.profinanceapi.b.format.ClientPanel;
import com.lorrerel.profinanceapi.b.format.ExpiryOutcome;

import com.lorrerel.profinanceapi.b.format.AssetClass;
import com.lorrerel.profinanceapi.b.format.MarginWarningMode;
import com.lorrerel.profinanceapi.b.format.MessageType;
import com.lorrerel.profinanceapi.b.format.OperationMode;
import com.lorrerel.profinanceapi.b.format.CacheKey;
import com.lorrerel.profinanceapi.b.format.MessageMark;
import com.lorrerel.profinanceapi.b.format.SubscriptionStatus;
import com.lorrerel.profinanceapi.b.format.UnfixType;
import com.lorrerel.profinanceapi.c.assets.AccountTypeRequest;
import com.lorrerel.profinanceapi.c.assets.AlertCommandRequest;
import com.lorrerel.profinanceapi.c.assets.AuthorizeRequest;
import com.lorrerel.profinanceapi.c.assets.BeansRequest;
import com.lorrerel.profinanceapi.pfix.assets.BrandingRequest;
import com.lorrerel.profinanceapi.c.assets.ByteRequest;
import com.lorrerel.profinanceapi.c.assets.ChangePasswordRequest;
import com.lorrerel.profinanceapi.c.assets.ClientOrderRequest;
import com.lorrerel.profinanceapi.protocol.assets.CreateAlertRequest;
import com.lorrerel.profinanceapi.c.assets.EmptyRequest;
import com.lorrerel.profinanceapi.c.assets.EventRequest;
import com.lorrerel.profinanceapi.c.assets.ExerciseRequest;
import com.lorrerel.profinanceapi.c.assets.ExtResourceRequest;
import com.lorrerel.profinanceapi.c.assets.FileDownloadRequest;
import com.lorrerel.profinanceapi.protocol.assets.IdRequest;
import com.lorrerel.profinanceapi.protocol.assets.IdValueRequest;
import com.lorrerel.profinanceapi.c.assets.InstrumentsRequest;
import com.lorrerel.profinanceapi.c.assets.IntegerRequest;
import com.lorrerel.profinanceapi.c.assets.KeyValueRequest;
import com.lorrerel.profinanceapi.c.assets.LongIdRequest;
import com.lorrerel.profinanceapi.protocol.assets.MessageRequest;
import com.lorrerel.profinanceapi.c.assets.OrderPairRequest;
import com.lorrerel.profinanceapi.c.assets.OrdersRequest;
import com.lorrerel.profinanceapi.c.assets.PagedRequest;
import com.lorrerel.profinanceapi.c.assets.PasswordChangeRequest;
import com.lorrerel.profinanceapi.c.assets.PositionRequest;
import com.lorrerel.profinanceapi.c.assets.QuoteHistoryRequest;
import com.lorrerel.profinanceapi.c.assets.RefreshTokenRequest;
import com.lorrerel.profinanceapi.c.assets.RegistrationRequest;
import com.lorrerel.profinanceapi.c.assets.ReportRequest;
import com.lorrerel.profinanceapi.c.assets.Request;
import com.lorrerel.profinanceapi.c.assets.ResetPasswordRequest;
import com.lorrerel.profinanceapi.c.assets.RoutesByteRequest;
import com.lorrerel.profinanceapi.c.assets.RoutesRequest;
import com.lorrerel.profinanceapi.c.assets.SnapshotRequest;
import com.lorrerel.profinanceapi.c.assets.SubscriptionRequest;
import com.lorrerel.profinanceapi.protocol.assets.UpdateAlertRequest;
import com.lorrerel.profinanceapi.c.assets.WithdrawalRequest;
import com.lorrerel.profinanceapi.connection.SessionKey;
import com.lorrerel.profinanceapi.protocol.core.FieldGroup;
import com.lorrerel.profinanceapi.protocol.fields.FieldId;
import com.lorrerel.profinanceapi.protocol.fields.BeanGroup;
import com.lorrerel.profinanceapi.protocol.fields.ExchangeGroup;
import com.lorrerel.profinanceapi.protocol.fields.InstrumentTypeGroup;
import com.lorrerel.profinanceapi.protocol.fields.MarginOrderGroup;
import com.lorrerel.profinanceapi.protocol.fields.OrderGroup;
import com.lorrerel.profinanceapi.protocol.fields.ReportParam;
import com.lorrerel.profinanceapi.protocol.fields.RouteGroup;
import com.lorrerel.profinanceapi.utils.RequestCounter;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public final class RequestFactory {

	/** Step 1 of password recovery (code 657): the login and e-mail the recovery key is mailed for. */
	public static Request newRegistrationRequest(int requestId, String login, String email) {
		// Generic code-based request with only login and email as fields; the Builder's
		// newRegistrationRequest builds a typed RegistrationRequest that also carries the client
		// key and a session key string.
		final Request request = new Request(657);
		request.setRequestId(requestId);
		request.setFieldValue(FieldId.FIELD_LOGIN, login);
		request.setFieldValue(FieldId.FIELD_EMAIL, email);
		return request;
	}

	/**
	 * Step 2 of password recovery (code 659): the login, the mailed key and the new password;
	 * changeSecondKey, the session's id, only when there is one.
	 */
	public static Request newResetPasswordRequest(int requestId, String login, String key, String newPassword, Object changeSecondKey) {
		final Request request = new Request(659);
		request.setRequestId(requestId);
		request.setFieldValue(FieldId.FIELD_LOGIN, login);
		request.setFieldValue(FieldId.FIELD_VERIFICATION_CODE, key);
		request.setFieldValue(FieldId.FIELD_NEW_PASSWORD, newPassword);
		// With a null argument the session id field is never written; otherwise its toString()
		// form is sent, so any object type is accepted.
		if (changeSecondKey != null)
			request.setFieldValue(FieldId.FIELD_SESSION_ID, changeSecondKey.toString());
		return request;
	}

	/**
	 * Single shared instance; the Builder holds no fields, so callers can use it from anywhere.
	 */
	public static final Builder builder = new Builder(null);

	/**
	 * Each method creates a new request object on every call and fills it only from its arguments
	 * and the global sources named in the file overview.
	 */
	public static final class Builder {
		private Builder() {
		}

		/**
		 * The marker argument is ignored; this only forwards to the private constructor so the
		 * static field can build the instance.
		 */
		public Builder(DefaultConstructorMarker marker) {
			this();
		}

		/**
		 * Creates an empty request {@link EmptyRequest}
		 *
		 * @return new request
		 */
		public final Request newEmptyRequest() {
			return (Request) new EmptyRequest();
		}

		/**
		 * Creates request with byte value {@link ByteRequest}
		 *
		 * @param value set value
		 * @return new request
		 */
		public final Request newByteRequest(byte value) {
			final ByteRequest request = new ByteRequest();
			request.setValue(value);
			return request;
		}

		/**
		 * Creates request containing {@code requestId} {@link IdRequest}
		 *
		 * @param requestId set request id
		 * @return new request
		 */
		public final Request newIdRequest(int requestId) {
			final IdRequest request = new IdRequest();
			// Besides the request id, the request gets a FieldId and a SessionKey from their
			// create() factories, as the authorize, quote-history, branding and refresh-token
			// requests do.
			request.setFieldId(FieldId.create());
			request.setSessionKey(SessionKey.Companion.create());
			request.setRequestId(requestId);
			return request;
		}

		/**
		 * Creates request for new withdrawal {@link WithdrawalRequest}
		 *
		 * @param fromAccountId   set source account id
		 * @param toAccountId     set as currency id when {@code fillCurrencyId} is true
		 * @param withdrawalValue set requested withdrawal value
		 * @param basis           set basis
		 * @param fillCurrencyId  whether {@code toAccountId} is set
		 * @return new request
		 */
		public final Request newWithdrawalRequest(
				int fromAccountId,
				int toAccountId,
				BigDecimal withdrawalValue,
				String basis,
				boolean fillCurrencyId) {
			Intrinsics.checkNotNullParameter(withdrawalValue, "withdrawalValue");
			Intrinsics.checkNotNullParameter(basis, "basis");
			final WithdrawalRequest request = new WithdrawalRequest();
			request.setAccountId(fromAccountId);
			request.setAmount(withdrawalValue);
			// Operation type is fixed at 3 for every request from this method; callers cannot
			// choose it.
			request.setOperationType(3);
			request.setBasis(basis);
			// Without fillCurrencyId the toAccountId argument is ignored and the currency id stays
			// unset, e.g. (5, 7, amount, basis, false) sends account 5 and no currency.
			if (fillCurrencyId)
				request.setCurrencyId(toAccountId);
			return request;
		}

		/**
		 * Creates request with an id and a long value {@link IdValueRequest}
		 *
		 * @param id    set id
		 * @param value set value
		 * @return new request
		 */
		public final Request newIdValueRequest(
				int id,
				long value
		) {
			final IdValueRequest request = new IdValueRequest();
			// The id is written to the account id field of the request.
			request.setAccountId(id);
			request.setValue(value);
			return request;
		}

		/**
		 * Creates request for the selected account and type.
		 * Optional values are set only when not null.
		 *
		 * @param requestId set request id
		 * @param account   account the request is for
		 * @param type      {@link AccountType}
		 * @param from      optional start
		 * @param to        optional end
		 * @param groupId   optional group id
		 * @param level     optional level
		 * @return new request {@link AccountTypeRequest}
		 */
		public final Request newAccountTypeRequest(
				int requestId,
				Account account,
				AccountType type,
				Long from,
				Long to,
				Long groupId,
				Integer level
		) {
			Intrinsics.checkNotNullParameter(account, "account");
			Intrinsics.checkNotNullParameter(type, "type");

			final AccountTypeRequest request = new AccountTypeRequest();
			request.setRequestId(requestId);
			// Only the account id is taken from the Account; the other fields come from the
			// arguments.
			request.setAccountId(account.getAccountId());
			if (groupId != null) {
				// Each optional value is unboxed and boxed again; a null leaves the field unset
				// rather than sending a default.
				request.setGroupId(Long.valueOf(groupId));
			}
			if (level != null) {
				request.setLevel(Integer.valueOf(level));
			}

			// The type is sent as its enum ordinal narrowed to a byte, so reordering the
			// AccountType constants changes what is sent; e.g. the third constant goes out as 2.
			request.setAccountType((byte) type.ordinal());
			if (from != null) {
				request.setFrom(from);
			}
			if (to != null) {
				request.setTo(to);
			}
			return request;
		}

		/**
		 * Creates request for password changing, including current and new password
		 *
		 * @param sessionId   set session id
		 * @param oldPassword set current user password
		 * @param newPassword set new password
		 * @param newEmail    set only when not null
		 * @param requestId   set request id
		 * @param token       set token
		 * @return new request
		 */
		public final Request newChangePasswordRequest(int sessionId,
		                                              String oldPassword,
		                                              String newPassword,
		                                              String newEmail,
		                                              int requestId,
		                                              String token) {
			Intrinsics.checkNotNullParameter(oldPassword, "oldPassword");
			Intrinsics.checkNotNullParameter(newPassword, "newPassword");
			Intrinsics.checkNotNullParameter(token, "token");
			final ChangePasswordRequest request = new ChangePasswordRequest();
			request.setFieldId(FieldId.create());
			request.setSessionKey(SessionKey.Companion.create());
			request.setSessionId(sessionId);
			// The client key is read from the current ServerApi client type when the request is
			// built, not when it is sent.
			request.setKey(ServerApi.Instance.getClientType().getKey$ProfinanceApi_release());
			request.setToken(token);
			request.setOldPassword(oldPassword);
			request.setNewPassword(newPassword);
			request.setRequestId(requestId);
			if (newEmail != null)
				request.setEmail(newEmail);
			return request;
		}

		/**
		 * Route ids from the array are added one by one in array order, so an empty array gives a
		 * request with no routes; the text fields are always sent empty and the active, closed and
		 * skip flags false, leaving only ids, bounds and priority to the caller.
		 */
		public final Request newRoutesRequest(
				int physicalId, int[] routes,
				Long startRouteId, Long activeRouteId,
				int priority) {
			Intrinsics.checkNotNullParameter(routes, "routes");
			final RoutesRequest request = new RoutesRequest();
			// The bounds are nullable Longs passed straight to the setters.
			request.setStartId(startRouteId);
			request.setEndId(activeRouteId);
			request.setActive(false);
			request.setNote("");
			request.setClosed(false);
			request.setSkip(false);
			request.setFilter("");
			request.setSymbol("");
			request.setTitle("");
			request.setPriority(priority);
			request.setRouteId(physicalId);
			for (int id : routes) {
				request.addRoute(id);
			}
			return request;
		}

		/**
		 * Wraps one long id with no request id or session fields.
		 */
		public final Request newLongIdRequest(long id) {
			final LongIdRequest request = new LongIdRequest();
			request.setId(id);
			return request;
		}

		/**
		 * The status enum is stored as given; how it is encoded is left to SubscriptionRequest.
		 */
		public final Request newSubscriptionRequest(long subscriptionId, SubscriptionStatus subscriptionStatus) {
			Intrinsics.checkNotNullParameter(subscriptionStatus, "subscriptionStatus");

			final SubscriptionRequest request = new SubscriptionRequest();
			request.setSubscriptionId(subscriptionId);
			request.setStatus(subscriptionStatus);
			return request;
		}

		public final Request newAlertCommandRequest(long alertId, JobCommand alertCommand) {
			Intrinsics.checkNotNullParameter(alertCommand, "alertCommand");
			final AlertCommandRequest request = new AlertCommandRequest();
			request.setAlertId(Long.valueOf(alertId));
			// The command id is narrowed to a byte, so values above 127 become negative, e.g. 200
			// is sent as -56.
			request.setCommand((byte) alertCommand.getId());
			return request;
		}

		public final Request newAuthorizeRequest(
				long sessionId,
				MessageMark responseType,
				String accessToken) {
			Intrinsics.checkNotNullParameter(responseType, "responseType");
			final AuthorizeRequest request = new AuthorizeRequest();
			request.setFieldId(FieldId.create());
			request.setKey(ServerApi.Instance.getClientType().getKey$ProfinanceApi_release());
			request.setSessionKey(SessionKey.Companion.create());
			request.setSessionId(sessionId);
			// NONE stands for no mark, so the field is left unset instead of sending NONE.
			if (responseType != MessageMark.NONE) {
				request.setMessageMark(responseType);
			}
			// A null token leaves the token field unset; the request still carries the client key,
			// field id, session key and session id.
			if (accessToken != null) {
				request.setToken(accessToken);
			}
			return request;
		}

		public final Request newPagedRequest(long sessionId,
		                                     Integer limit,
		                                     Integer requestId) {
			// The same PagedRequest class is used by newIndexedRequest, which sets an index
			// instead of session and limit; here e.g. (9, null, null) carries only session 9, and
			// (9, 50, 3) carries session 9, limit 50 and request id 3.
			final PagedRequest request = new PagedRequest();
			if (requestId != null)
				request.setRequestId(requestId.intValue());
			request.setSessionId(sessionId);
			// -1 means no limit
			if (limit != null && limit.intValue() != -1) {
				request.setLimit(limit.intValue());
			}

			return request;
		}

		/**
		 * Creates request with a type, a body and three int codes
		 *
		 * @param type       type of message
		 * @param body       body of message
		 * @param firstCode  first code
		 * @param secondCode second code
		 * @param thirdCode  third code
		 * @return new request
		 */
		public final Request newMessageRequest(MessageType type,
		                                       String body,
		                                       int firstCode,
		                                       int secondCode,
		                                       int thirdCode,
		                                       long sessionId) {
			Intrinsics.checkNotNullParameter(type, "type");
			Intrinsics.checkNotNullParameter(body, "body");
			final MessageRequest request = new MessageRequest();
			request.setType(type);
			request.setBody(body);
			request.setFirst(firstCode);
			request.setSecond(secondCode);
			request.setThird(thirdCode);
			// sessionId is not in the parameter docs but is always written, after the three codes.
			request.setSessionId(sessionId);
			return request;
		}

		public final Request newOrderPairRequest(Order order) {
			Intrinsics.checkNotNullParameter(order, "order");
			final OrderPairRequest request = new OrderPairRequest();
			// The request id is Long.hashCode of the position id, (int)(v ^ (v >>> 32)):
			// non-negative ids below 2^31 map to themselves, e.g. 12345 gives 12345, while larger
			// values fold their high 32 bits into the low ones.
			request.setRequestId(Long.hashCode(order.getPositionId()));

			// a sell group and a buy group for the same order
			final MarginOrderGroup sell = new MarginOrderGroup();
			// Both groups are filled from the same order with the same margin warning mode and
			// differ only in operation mode; sell is added before buy, so the request lists them
			// in that order.
			sell.fillFromOrder(order, OperationMode.OPERATION_MODE_SELL, MarginWarningMode.MARGIN_INIT_WARN_SUPP);
			Unit unit = Unit.INSTANCE;
			request.addOrder(sell);

			final MarginOrderGroup buy = new MarginOrderGroup();
			buy.fillFromOrder(order, OperationMode.OPERATION_MODE_BUY, MarginWarningMode.MARGIN_INIT_WARN_SUPP);
			Unit unit2 = Unit.INSTANCE;
			request.addOrder(buy);

			return request;
		}

		public final Request newClientOrderRequest(Order order,
		                                           ClientPanel clientPanel) {
			Intrinsics.checkNotNullParameter(order, "order");
			Intrinsics.checkNotNullParameter(clientPanel, "clientPanel");
			final ClientOrderRequest request = new ClientOrderRequest();
			request.setOrderId(order.getOrderId());
			request.setPositionId(order.getPositionId());
			request.setClientPanelId(clientPanel.getId());
			// The request id is always 1 here rather than taken from RequestCounter.
			request.setRequestId(1);
			return request;
		}

		/**
		 * The position is identified by id and open time, and its quantity and trailing offset are
		 * copied into the request.
		 */
		public final Request newPositionRequest(Position position) {
			Intrinsics.checkNotNullParameter(position, "position");
			final PositionRequest request = new PositionRequest();
			request.setId(position.getId());
			request.setOpenTime(position.getOpenTime());
			request.setQuantity(position.getQuantity());
			// The offset is read as Object and cast to Number, so any numeric type is converted to
			// double, e.g. Integer 5 becomes 5.0; a null or non-numeric value makes the cast or
			// unboxing throw.
			Object trailingOffset = position.getTrailingOffset();
			request.setTrailingOffset(Double.valueOf(((Number) trailingOffset).doubleValue()));
			return request;
		}

		/**
		 * Identifies the position the same way as newPositionRequest, by id and open time, and
		 * adds the chosen expiry outcome.
		 */
		public final Request newExerciseRequest(Position position, ExpiryOutcome exerciseStatus) {
			Intrinsics.checkNotNullParameter(position, "position");
			Intrinsics.checkNotNullParameter(exerciseStatus, "exerciseStatus");
			final ExerciseRequest request = new ExerciseRequest();
			request.setId(position.getId());
			request.setOpenTime(position.getOpenTime());
			request.setOutcome(exerciseStatus);

			return request;
		}

		public final Request newQuoteHistoryRequest(QuoteHistoryParam quoteHistoryParam,
		                                            Account account,
		                                            int sessionId,
		                                            String accessToken) {
			Intrinsics.checkNotNullParameter(quoteHistoryParam, "quoteHistoryParam");
			Intrinsics.checkNotNullParameter(account, "account");
			Intrinsics.checkNotNullParameter(accessToken, "accessToken");

			final QuoteHistoryRequest request = new QuoteHistoryRequest();
			// The Account supplies both account id and currency; the other fields come from the
			// history parameters, the client type and the token.
			request.setFieldId(FieldId.create());
			request.setSessionKey(SessionKey.Companion.create());
			request.setAccountId(account.getAccountId());
			request.setCurrency(account.getCurrency());
			request.setSessionId(sessionId);

			// The Boolean is unboxed by the if, so a null would throw; a relative symbol sends
			// only its relative value, any other symbol only its symbol id.
			Boolean relative = quoteHistoryParam.getSymbol().isRelative();

			if (relative) {
				request.setRelativeValue(quoteHistoryParam.getSymbol().getRelativeValue());
			} else {
				request.setSymbolId(quoteHistoryParam.getSymbol().getValue());
			}

			request.setStartTime(quoteHistoryParam.getStartTime());
			request.setEndTime(quoteHistoryParam.getEndTime());
			request.setPeriod(quoteHistoryParam.getPeriod());
			request.setBartype(quoteHistoryParam.getBarType());
			request.setRequestId(quoteHistoryParam.getRequestId());
			request.setLimit(quoteHistoryParam.getLimit());
			request.setKey(ServerApi.Instance.getClientType().getKey$ProfinanceApi_release());
			request.setSortOrder(quoteHistoryParam.getSortOrder());
			request.setToken(accessToken);
			// Offset is written only when positive, e.g. 100 is sent while 0 or any negative value
			// leaves the field unset.
			if (quoteHistoryParam.getOffset() > 0) {
				request.setOffset(quoteHistoryParam.getOffset());
			}

			return request;
		}

		public final Request newAlertRequest(Alert alert) {
			Intrinsics.checkNotNullParameter(alert, "alert");
			final CreateAlertRequest request = new CreateAlertRequest();
			// getInstrument() is dereferenced without a check, so an alert must have an
			// instrument; condition, direction, mode, type, status and action are each sent as
			// their getId() narrowed to a byte.
			request.setSymbolId(Long.valueOf(alert.getInstrument().getSymbolId()));
			request.setIndex(Integer.valueOf(alert.getInstrument().getIndex()));
			request.setCondition((byte) alert.getCondition().getId());
			request.setDirection((byte) alert.getDirection().getId());
			request.setLevel(Double.valueOf(alert.getLevel()));
			request.setMode((byte) alert.getMode().getId());
			Date expiryDate = alert.getExpiryDate();
			// Expiry is sent as epoch milliseconds from Date.getTime(), or null when the alert has
			// no expiry date.
			request.setExpiry(expiryDate == null ? null : Long.valueOf(expiryDate.getTime()));
			request.setType((byte) alert.getType().getId());
			request.setStatus((byte) alert.getStatus().getId());
			request.setComment(alert.getComment());
			request.setReference(alert.getReference());
			request.setAction((byte) alert.getAction().getId());
			// the attached order is sent without a calculated price
			Order order = alert.getOrder();
			if (order != null) {
				// This writes to the Order returned by getOrder(), which the caller can observe;
				// getOrder() is then read again and that result is wrapped in an OrderGroup.
				order.setCalculatedPrice(null);
			}
			Order order2 = alert.getOrder();
			if (order2 != null) {
				request.addOrder(new OrderGroup(order2));
			}
			return request;
		}

		public final Request newIntegerRequest(Integer value) {
			final IntegerRequest request = new IntegerRequest();
			// An explicit value is used as the request id, e.g. 42 gives 42; null takes the
			// current value of RequestCounter instead.
			request.setRequestId(value != null ? value.intValue() : RequestCounter.Companion.getCounter());
			return request;
		}

		public final Request newIndexedRequest(Integer requestId, int index) {
			final PagedRequest request = new PagedRequest();
			if (requestId != null) {
				request.setRequestId(requestId.intValue());
			}

			// Index is always set, while a null requestId leaves the request id unset.
			request.setIndex(index);
			return request;
		}

		public final Request newExtResourceRequest(String password,
		                                           long sessionId,
		                                           Broker eExtResource) {
			Intrinsics.checkNotNullParameter(password, "password");
			Intrinsics.checkNotNullParameter(eExtResource, "eExtResource");

			final ExtResourceRequest extResource = new ExtResourceRequest();
			extResource.setPassword(password);
			extResource.setSessionId(sessionId);
			// NONE means no broker, so the broker field is left unset instead of sending NONE.
			if (eExtResource != Broker.NONE)
				extResource.setBroker(eExtResource);
			return extResource;
		}

		public final Request newPasswordChangeRequest(String oldPassword,
		                                              String newPassword) {
			Intrinsics.checkNotNullParameter(oldPassword, "oldPassword");
			Intrinsics.checkNotNullParameter(newPassword, "newPassword");
			final PasswordChangeRequest request = new PasswordChangeRequest();
			request.setOldPassword(oldPassword);
			request.setNewPassword(newPassword);
			// The confirmation is filled from the same newPassword value, so it always matches the
			// new password.
			request.setConfirmPassword(newPassword);
			return request;
		}

		/**
		 * The request carries the request id, report type and localization as fields, and a list
		 * of named string parameters whose order is fixed by the steps below.
		 */
		public final Request newReportRequest(
				String beginDate,
				String endDate,
				final int requestId,
				final int reportType,
				final String acc,
				final String userID,
				String asset,
				String extraParam) {
			Intrinsics.checkNotNullParameter(acc, "acc");
			Intrinsics.checkNotNullParameter(userID, "userID");
			final ReportRequest request = new ReportRequest();
			request.setRequestId(requestId);
			request.setReportType(reportType);
			// The localization comes from the ServerApi setting manager at build time and must not
			// be null, or the check that follows throws.
			String localization = ServerApi.Instance.getSettingManager().getLocalizationCode();
			Intrinsics.checkNotNullExpressionValue(localization, "ServerApi.settingManager.currentServerLocalization");
			request.setLocalization(localization);
			request.setShowDetails(true);
			// Parameters are added in this order: login, then asset, begin and end when present,
			// then IsShowLots, instruments, fromDate and toDate when present, reporttype and
			// userid; e.g. with no dates and no asset the list is login, IsShowLots, instruments,
			// reporttype, userid.
			final ReportParam loginParam = new ReportParam();
			loginParam.setName("login");
			loginParam.setValue(acc);
			request.addParam(loginParam);
			if (asset != null) {
				final ReportParam assetParam = new ReportParam();
				assetParam.setName("asset");
				assetParam.setValue(asset);
				request.addParam(assetParam);
			}
			if (beginDate != null) {
				final ReportParam beginParam = new ReportParam();
				beginParam.setName("begin");
				beginParam.setValue(beginDate);
				request.addParam(beginParam);
			}
			if (endDate != null) {
				final ReportParam endParam = new ReportParam();
				endParam.setName("end");
				endParam.setValue(endDate);
				request.addParam(endParam);
			}
			final ReportParam showLotsParam = new ReportParam();
			showLotsParam.setName("IsShowLots");
			showLotsParam.setValue("true");
			request.addParam(showLotsParam);
			final ReportParam instrumentsParam = new ReportParam();
			instrumentsParam.setName("instruments");
			instrumentsParam.setValue("");
			request.addParam(instrumentsParam);
			// Each date given is sent twice, once as begin or end above and again here as fromDate
			// or toDate, both with the same string.
			if (beginDate != null) {
				final ReportParam fromDateParam = new ReportParam();
				fromDateParam.setName("fromDate");
				fromDateParam.setValue(beginDate);
				request.addParam(fromDateParam);
			}
			if (endDate != null) {
				final ReportParam toDateParam = new ReportParam();
				toDateParam.setName("toDate");
				toDateParam.setValue(endDate);
				request.addParam(toDateParam);
			}
			final ReportParam reportTypeParam = new ReportParam();
			reportTypeParam.setName("reporttype");
			// This parameter is always the string "99", whatever reportType is passed; the
			// argument only fills the request's own report type field.
			reportTypeParam.setValue("99");
			request.addParam(reportTypeParam);
			final ReportParam userIdParam = new ReportParam();
			userIdParam.setName("userid");
			userIdParam.setValue(userID);
			request.addParam(userIdParam);
			return request;
		}

		/**
		 * Top mode sends flags 2, otherwise 0; the date format field is always "ddMMyy", show-all
		 * and cached are false and the separator is "_", so only localization, unfix type, symbol,
		 * filter, exchanges and instrument types depend on the arguments.
		 */
		public final Request newInstrumentsRequest(final String symbol,
		                                           final List<? extends AssetClass> instrumentTypeList,
		                                           final List<String> exchangeList,
		                                           final boolean top,
		                                           final String currentServerLocalization,
		                                           Integer flags,
		                                           UnfixType unfixType,
		                                           final String dateFormat) {
			Intrinsics.checkNotNullParameter(instrumentTypeList, "instrumentTypeList");
			Intrinsics.checkNotNullParameter(exchangeList, "exchangeList");
			Intrinsics.checkNotNullParameter(currentServerLocalization, "currentServerLocalization");
			Intrinsics.checkNotNullParameter(unfixType, "unfixType");
			final InstrumentsRequest request = new InstrumentsRequest();
			byte mode;
			if (top) {
				mode = 2;
			} else {
				mode = 0;
			}
			request.setLocalization(currentServerLocalization);
			if (flags != null) {
				flags.intValue();
				request.setSessionId(flags);
			}
			request.setFlags(mode);
			// The dateFormat argument does not fill this field; when non-blank it is written to
			// the filter field further below.
			request.setDateFormat("ddMMyy");
			request.setShowAll(false);
			request.setSeparator("_");
			request.setCached(false);
			request.setUnfixType(unfixType.getKey$ProfinanceApi_release());
			// only non-blank values are sent
			if (symbol != null) {
				final CharSequence charSequence = symbol;
				if (charSequence.length() > 0) {
					if (!StringsKt.isBlank(charSequence)) {
						request.setSymbol(symbol);
					}
				}
			}
			// Like the symbol, the filter is set only when the value is non-null and not blank,
			// e.g. "  " is skipped.
			if (dateFormat != null) {
				final CharSequence charSequence2 = dateFormat;
				if (charSequence2.length() > 0) {
					if (!StringsKt.isBlank(charSequence2)) {
						request.setFilter(dateFormat);
					}
				}
			}
			// One ExchangeGroup per exchange in list order, then one InstrumentTypeGroup per asset
			// class, so exchange groups always precede type groups; empty lists add no groups.
			final Iterator<String> iterator = exchangeList.iterator();
			while (iterator.hasNext()) {
				final ExchangeGroup exchangeGroup = new ExchangeGroup();
				exchangeGroup.setExchange(iterator.next());
				request.addParam((FieldGroup) exchangeGroup);
			}
			final Iterator<? extends AssetClass> iterator2 = instrumentTypeList.iterator();
			while (iterator2.hasNext()) {
				final InstrumentTypeGroup typeGroup = new InstrumentTypeGroup();
				// The asset class key is narrowed to a byte before it is stored.
				typeGroup.setType((byte) iterator2.next().getKey());
				request.addParam((FieldGroup) typeGroup);
			}
			return request;
		}

		/**
		 * The message type, content array and session id are stored as given.
		 */
		public final Request newEventRequest(String msgType,
		                                     String[] content,
		                                     long sessionId) {
			Intrinsics.checkNotNullParameter(msgType, "msgType");
			Intrinsics.checkNotNullParameter(content, "content");

			final EventRequest request = new EventRequest();
			request.setMsgType(msgType);
			request.setContent(content);
			request.setSessionId(sessionId);
			return request;
		}

		/**
		 * Each route id becomes its own RouteGroup parameter in array order; the flags byte
		 * applies to the whole request.
		 */
		public final Request newRoutesByteRequest(int[] routes, byte flags) {
			Intrinsics.checkNotNullParameter(routes, "routes");
			final RoutesByteRequest request = new RoutesByteRequest();
			request.setFlags(flags);

			for (int routeId : routes) {
				RouteGroup item = new RouteGroup();
				item.setRouteId(routeId);
				request.addParam((FieldGroup) item);
			}

			return request;
		}

		/**
		 * Each order is wrapped in an OrderGroup in argument order; calling with no orders yields
		 * a request with no order groups.
		 */
		public final Request newOrdersRequest(Order... orders) {
			Intrinsics.checkNotNullParameter(orders, "orders");
			OrdersRequest request = new OrdersRequest();
			for (Order order : orders) {
				request.addOrder(new OrderGroup(order));
			}
			return request;
		}

		/**
		 * Carries the branding key plus the client key, a FieldId and a SessionKey from their
		 * create() factories.
		 */
		public final BrandingRequest newBrandingRequest(String brandingKey) {
			Intrinsics.checkNotNullParameter(brandingKey, "brandingKey");

			BrandingRequest request = new BrandingRequest();
			request.setBrandingKey(brandingKey);
			request.setKey(ServerApi.Instance.getClientType().getKey$ProfinanceApi_release());
			request.setFieldId(FieldId.create());
			request.setSessionKey(SessionKey.Companion.create());
			return request;
		}

		/**
		 * Typed counterpart of the static code-659 method: it carries the client key and a session
		 * key string, and the mailed key is written to the code field.
		 */
		public final ResetPasswordRequest newResetPasswordRequest(int requestId, String login, String key, String newPassword, String token) {
			Intrinsics.checkNotNullParameter(login, "login");
			Intrinsics.checkNotNullParameter(key, "key");
			Intrinsics.checkNotNullParameter(newPassword, "newPassword");
			Intrinsics.checkNotNullParameter(token, "token");

			ResetPasswordRequest request = new ResetPasswordRequest();
			request.setRequestId(requestId);
			request.setKey(ServerApi.Instance.getClientType().getKey$ProfinanceApi_release());
			request.setSessionKeyString(SessionKey.Companion.create().toString());
			request.setLogin(login);
			request.setCode(key);
			request.setNewPassword(newPassword);
			return request;
		}

		public final FileDownloadRequest newFileDownloadRequest(int requestId, String fileName) {
			FileDownloadRequest request;

			// A null file name returns null instead of a request, so callers must check the result
			// before using it.
			if (fileName == null) {
				return null;
			}
			request = new FileDownloadRequest();
			request.setRequestId(requestId);
			request.setKey(ServerApi.Instance.getClientType().getKey$ProfinanceApi_release());
			request.setFileName(fileName);
			return request;
		}

		/**
		 * Typed counterpart of the static code-657 method, adding the client key and a session key
		 * converted to a string.
		 */
		public final RegistrationRequest newRegistrationRequest(int requestId, String login, String email) {
			Intrinsics.checkNotNullParameter(login, "login");
			Intrinsics.checkNotNullParameter(email, "email");

			RegistrationRequest request = new RegistrationRequest();
			request.setKey(ServerApi.Instance.getClientType().getKey$ProfinanceApi_release());
			request.setRequestId(requestId);
			request.setSessionKeyString(SessionKey.Companion.create().toString());
			request.setLogin(login);
			request.setEmail(email);
			return request;
		}

		/**
		 * All four values are required and stored as given, with the owner type telling which
		 * cache the key-value pair belongs to.
		 */
		public final KeyValueRequest newKeyValueRequest(String key, String value, long sessionId, CacheKey ownerType) {
			Intrinsics.checkNotNullParameter(key, "key");
			Intrinsics.checkNotNullParameter(value, "value");
			Intrinsics.checkNotNullParameter(ownerType, "ownerType");

			final KeyValueRequest request = new KeyValueRequest();
			request.setKey(key);
			request.setValue(value);
			request.setSessionId(sessionId);
			request.setOwnerType(ownerType);
			return request;
		}

		/**
		 * Accepts a list of any BeanGroup subtype and casts it to List<BeanGroup> unchecked before
		 * delegating; newBeansRequest only iterates the list.
		 */
		public final BeansRequest buildRequest(Integer requestId, List<? extends BeanGroup> beans) {
			return newBeansRequest(requestId, (List<BeanGroup>) beans);
		}

		/**
		 * A null requestId leaves the request id unset; each bean is added as a parameter in list
		 * order, and an empty list gives a request with no beans.
		 */
		public final BeansRequest newBeansRequest(Integer requestId, List<BeanGroup> beans) {
			Intrinsics.checkNotNullParameter(beans, "beans");

			BeansRequest request = new BeansRequest();
			if (requestId != null) {
				request.setRequestId(requestId.intValue());
			}
			for (BeanGroup bean : beans) {
				request.addParam((FieldGroup) bean);
			}
			return request;
		}

		public final Request newSnapshotRequest() {
			SnapshotRequest request = new SnapshotRequest();
			// The request id is always taken from RequestCounter, so callers cannot choose one.
			request.setRequestId(RequestCounter.Companion.getCounter());
			return request;
		}

		/**
		 * Same field mapping as newAlertRequest plus the alert id, except that the attached order
		 * is wrapped as it is, without clearing its calculated price.
		 */
		public final Request newAlertUpdateRequest(Alert alert) {
			Intrinsics.checkNotNullParameter(alert, "alert");
			UpdateAlertRequest request = new UpdateAlertRequest();
			request.setAlertId(Long.valueOf(alert.getAlertId()));
			request.setSymbolId(Long.valueOf(alert.getInstrument().getSymbolId()));
			request.setIndex(Integer.valueOf(alert.getInstrument().getIndex()));
			request.setCondition((byte) alert.getCondition().getId());
			request.setDirection((byte) alert.getDirection().getId());
			request.setLevel(Double.valueOf(alert.getLevel()));
			request.setMode((byte) alert.getMode().getId());
			Date expiryDate = alert.getExpiryDate();
			request.setExpiry(expiryDate == null ? null : Long.valueOf(expiryDate.getTime()));
			request.setType((byte) alert.getType().getId());
			request.setStatus((byte) alert.getStatus().getId());
			request.setComment(alert.getComment());
			request.setReference(alert.getReference());
			request.setAction((byte) alert.getAction().getId());
			Order order = alert.getOrder();
			if (order != null) {
				request.addOrder(new OrderGroup(order));
			}
			return request;
		}

		/**
		 * Carries the refresh token together with the client key and a FieldId and SessionKey from
		 * their create() factories, as the authorize request does.
		 */
		public final RefreshTokenRequest newRefreshTokenRequest(String refreshToken) {
			Intrinsics.checkNotNullParameter(refreshToken, "refreshToken");
			RefreshTokenRequest request = new RefreshTokenRequest();
			request.setKey(ServerApi.Instance.getClientType().getKey$ProfinanceApi_release());
			request.setRefreshToken(refreshToken);
			request.setFieldId(FieldId.create());
			request.setSessionKey(SessionKey.Companion.create());
			return request;
		}
	}
}
