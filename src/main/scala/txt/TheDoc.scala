/*
 * Renders a list of route descriptions into a Markdown API document as plain text, using a Twirl
 * text template. apply writes a title heading and a table of contents that links each route
 * through anchor. It then writes one section per route with its content type, optional
 * description, URL parameter and header tables built by row, the request body from requestBody,
 * and the response status, content type and body from responseBody. Both body helpers pick the
 * code-fence language through contentTypeBlock. row falls back to paramType when a value declares
 * no type, and render and f both delegate to apply.
 */
package txt

import io.mwielocha.writethedocs.{RequestDetails, ResponseDetails, RouteDetails, ValueDetails}

import scala.util.{Failure, Success, Try}

object TheDoc extends _root_.play.twirl.api.BaseScalaTemplate[play.twirl.api.TxtFormat.Appendable,_root_.play.twirl.api.Format[play.twirl.api.TxtFormat.Appendable]](play.twirl.api.TxtFormat) with _root_.play.twirl.api.Template2[String,List[RouteDetails],play.twirl.api.TxtFormat.Appendable] {

  def apply/*1.2*/(title: String, entries: List[RouteDetails]):play.twirl.api.TxtFormat.Appendable = {
    // Emits one pipe-separated table row in the order name, required, type, default value,
    // description, example value, matching the table headers written by apply; each absent
    // optional field becomes an empty cell. The type cell uses the declared type, or else
    // paramType of the example value.
    def /*8.2*/row/*8.5*/(in: ValueDetails) = {_display_(Seq(format.raw/*8.31*/(""" """),_display_(/*8.33*/in/*8.35*/.name),format.raw/*8.40*/(""" """),format.raw/*8.41*/("""| """),_display_(/*8.44*/in/*8.46*/.required.map(_.toString).getOrElse("")),format.raw/*8.85*/(""" """),format.raw/*8.86*/("""| """),_display_(/*8.89*/in/*8.91*/.`type`.getOrElse(paramType(in.value))),format.raw/*8.129*/(""" """),format.raw/*8.130*/("""| """),_display_(/*8.133*/in/*8.135*/.defaultValue.getOrElse("")),format.raw/*8.162*/(""" """),format.raw/*8.163*/("""| """),_display_(/*8.166*/in/*8.168*/.description.getOrElse("")),format.raw/*8.194*/(""" """),format.raw/*8.195*/("""| """),_display_(/*8.198*/in/*8.200*/.value),format.raw/*8.206*/(""" """)))};

    // Builds link text "[METHOD uri](#id)" from the request; the same string serves as a
    // table-of-contents entry and as the route's section heading.
    def /*16.2*/anchor/*16.8*/(request: RequestDetails) = {
      _display_(Seq[Any](format.raw/*16.37*/(""" """),format.raw/*16.38*/("""["""),_display_(/*16.40*/request/*16.47*/.method),format.raw/*16.53*/(""" """),_display_(/*16.55*/request/*16.62*/.uri),format.raw/*16.66*/("""](#"""),_display_(/*16.70*/request/*16.77*/.id),format.raw/*16.80*/(""") """)))
    };
    // The first contents entry points at the lowercased title, so "Users API" links to "#users
    // api". The parameter and header sections appear only when their lists are non-empty, while
    // the request body section is always written.
    _display_(Seq[Any](format.raw/*1.29*/("""

"""),format.raw/*4.1*/("""

"""),format.raw/*6.1*/("""

"""),format.raw("""

"""),format.raw("""

"""),format.raw("""

"""),format.raw("""

"""),format.raw/*25.1*/("""# """),_display_(/*25.4*/title),format.raw/*25.9*/("""

"""),format.raw("""* ["""),_display_(/*27.4*/title),format.raw/*27.9*/("""](#"""),_display_(/*27.13*/title/*27.18*/.toLowerCase),format.raw/*27.30*/(""")
"""),_display_(/*28.2*/for(RouteDetails(request, _, _) <- entries) yield /*28.45*/ {_display_(Seq[Any](format.raw/*28.47*/("""
    """),format.raw("""* """),_display_(/*29.11*/anchor(request)),format.raw/*29.26*/(""" """)))}),format.raw/*30.2*/("""

"""),_display_(/*32.2*/for(RouteDetails(request, response, description) <- entries) yield /*32.62*/ {_display_(Seq[Any](format.raw/*32.64*/("""

"""),format.raw/*33.1*/("""## """),_display_(/*33.5*/anchor(request)),format.raw/*33.20*/("""
"""),format.raw("""("""),_display_(/*34.3*/request/*34.10*/.contentType),format.raw/*34.22*/(""")

"""),_display_(/*36.2*/if(description.nonEmpty) {_display_(Seq[Any](format.raw/*36.26*/(""" """),_display_(/*36.28*/description/*36.39*/.get),format.raw/*36.44*/(""" """)))}),format.raw/*37.2*/("""

"""),_display_(/*39.2*/if(request.params.nonEmpty) {_display_(Seq[Any](format.raw/*39.29*/("""
"""),format.raw/*40.1*/("""### URL Parameters
Name        | required | type     | default value | description | example value
--- | ---  | --- | --- | --- | ---
"""),_display_(/*43.2*/for(param <- request.params) yield /*43.30*/ {_display_(Seq[Any](format.raw/*43.32*/(""" """),_display_(/*43.34*/row(param)),format.raw/*43.44*/("""
""")))})))}),format.raw/*45.2*/("""

"""),format.raw/*47.1*/("""### Request body

"""),_display_(/*49.2*/requestBody(request)),format.raw/*49.21*/("""

"""),_display_(/*51.2*/if(request.headers.nonEmpty) {_display_(Seq[Any](format.raw/*51.30*/("""
"""),format.raw/*52.1*/("""### Request headers
Name        | required | type     | default value | description | example value
--- | ---  | --- | --- | --- | ---
"""),_display_(/*55.2*/for(header <- request.headers) yield /*55.31*/ {_display_(Seq[Any](format.raw/*55.33*/(""" """),_display_(/*55.35*/row(header)),format.raw/*55.45*/("""
""")))})))}),format.raw/*57.2*/("""

"""),format.raw/*59.1*/("""### Response """),_display_(/*59.13*/response/*59.21*/.statusCode),format.raw/*59.32*/("""
"""),format.raw("""("""),_display_(/*60.3*/response/*60.11*/.contentType),format.raw/*60.23*/(""")

"""),_display_(/*62.2*/responseBody(response)),format.raw/*62.24*/("""
""")))})))
  }

  /**
   * Gives the same output as apply for the same arguments.
   */
  def render(title:String,entries:List[RouteDetails]): play.twirl.api.TxtFormat.Appendable = apply(title,entries)

  /**
   * Exposes apply as a two-argument function value.
   */
  def f:((String,List[RouteDetails]) => play.twirl.api.TxtFormat.Appendable) = (title,entries) => apply(title,entries)

  def ref: this.type = this

  // Guesses the type of an example value: "number" if it parses as a double, else "string"
  private def paramType(param: String): String = {

    // An empty example gives an empty type cell rather than "string".
    if(param.isEmpty) return ""

    Try(param.toDouble) match {

      case Success(_) => "number"
      case Failure(_) => "string"
    }
  }

  /**
   * Matching is exact, so both JSON types get the "json" fence tag. A type with parameters such as
   * "application/json; charset=utf-8" falls to the default and leaves the fence untagged.
   */
  private def contentTypeBlock(contentType: String): String = {

    contentType match {
      case "application/json" => "json"
      case "application/hal+json" => "json"
      case _ => ""
    }
  }

  /**
   * An empty body list renders the bare text "no content" with no fence; otherwise each body part
   * becomes its own fenced block.
   */
  private def requestBody(request: RequestDetails) = request.body match {
    case Nil => "no content"
    case bodySeq =>
      bodySeq.map { content =>

          // A part's own content type takes precedence over the request's for choosing the fence
          // language.
          val block =
            contentTypeBlock(content.contentType
              .getOrElse(request.contentType))

          val contentTypeString = content.contentType
            .map(contentType => s"($contentType)\n")
            .getOrElse("")

          val nameString = content.name
            .map(name => s"**$name:**\n")
            .getOrElse("")

          // Falls back first to the part's content type in brackets, then to "no content". For
          // example, a part with no body and type "image/png" shows "[image/png]".
          val bodyString = content.body
            .orElse(content.contentType
              .map(c => s"[$c]"))
            .getOrElse("no content")

          // Each part is written as an optional bold name line, an optional content type line, and
          // then the fenced body.
          s"""$nameString\n$contentTypeString```$block
$bodyString
```
"""
      }
  }

  private def responseBody(response: ResponseDetails) = {

    // The fence language comes only from the response's own content type.
    val block = contentTypeBlock(response.contentType)

    response.body.body match {
      case Some(content) =>
        s"""```$block
$content
```"""

      // A missing response body gives plain "no content" with no fence.
      case None => "no content"
    }

  }
}
