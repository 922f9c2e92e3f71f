/*
 * Immutable case classes describing one documented route: its request with parameters, headers and
 * body parts, one response and an optional free-text description.
 */
package io.mwielocha.writethedocs

// The route model that txt.TheDoc renders as Markdown.

case class RouteDetails(request: RequestDetails, response: ResponseDetails, description: Option[String])

case class RequestDetails(
  id: String,
  method: String,
  uri: String,
  contentType: String,
  params: List[ValueDetails],
  headers: List[ValueDetails],
  body: List[BodyDetails])

case class ResponseDetails(statusCode: Int, contentType: String, body: BodyDetails)

case class BodyDetails(name: Option[String], contentType: Option[String], body: Option[String])

/**
 * value holds the example printed in the table's last column; when type is None the tests show a
 * type guessed from it.
 */
case class ValueDetails(
  name: String,
  required: Option[Boolean],
  `type`: Option[String],
  defaultValue: Option[String],
  description: Option[String],
  value: String)
